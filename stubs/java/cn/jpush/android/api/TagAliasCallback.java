/*
 * Plain stand-in for JPush's alias callback (see JPushInterface): the app always passes null.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
