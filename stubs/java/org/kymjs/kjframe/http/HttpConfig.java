/*
 * Stand-in for KJFrameForAndroid's HttpConfig (see org.kymjs.kjframe.KJHttp): the settings the
 * app gives the client.
 */
package org.kymjs.kjframe.http;

public class HttpConfig {

    /** Minutes a GET reply may be served from cache; the app sets 0, and the stand-in caches nothing. */
    public int cacheTime;
}
