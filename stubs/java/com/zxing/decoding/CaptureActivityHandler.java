/*
 * Plain stand-in for the decode handler of the ZXing scanner glue (com.zxing.decoding), which no
 * registry serves. It drives the camera preview and its decoding; with no camera here (see
 * com.zxing.camera.CameraManager) there is no preview to decode, so the decoding messages it is
 * sent start nothing. Message 2 is the scanner's hand-off of a scanned resource (a
 * RepositoryBundleInfo): it opens the resource page and closes the scanner.
 */
package com.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.utils.ActivityLauncher;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";

    private final Activity activity;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2 && message.obj instanceof RepositoryBundleInfo) {
            ActivityLauncher.showRealVideo(activity, (RepositoryBundleInfo) message.obj);
            activity.finish();
        } else {
            Log.d(TAG, "no camera: message " + message.what + " starts no decoding");
        }
    }

    /** Drops the messages still queued, so none arrives after the scanner has paused. */
    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
