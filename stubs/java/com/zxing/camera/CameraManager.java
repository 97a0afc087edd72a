/*
 * Plain stand-in for the camera manager of the ZXing scanner glue (com.zxing.camera), which no
 * registry serves. The camera is a device that isn't here: openDriver fails as a camera that
 * can't be opened does, and the scanner takes its own error path. Only the members the app calls
 * are here.
 */
package com.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /** The opened camera, for the torch; it stays null, as no camera opens. */
    public static Camera camera;

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera on this device");
    }

    public void closeDriver() {
        camera = null;
    }
}
