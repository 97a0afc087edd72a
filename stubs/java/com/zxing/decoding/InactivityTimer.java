/*
 * Plain stand-in for the inactivity timer of the ZXing scanner glue (com.zxing.decoding), which
 * no registry serves. It closes a scanner left idle with its camera on; with no camera here (see
 * com.zxing.camera.CameraManager) there is nothing to time.
 */
package com.zxing.decoding;

import android.app.Activity;

public final class InactivityTimer {

    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
    }

    public void shutdown() {
    }
}
