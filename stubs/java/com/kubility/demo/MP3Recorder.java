/*
 * Plain stand-in for the MP3 recorder (com.kubility.demo), which no registry serves: it records
 * the microphone and encodes it to MP3. The microphone is a device that isn't here, so a
 * recording is an empty file at the path given.
 */
package com.kubility.demo;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final String TAG = "MP3Recorder";

    private final String filePath;

    public MP3Recorder(String filePath, int sampleRate) {
        this.filePath = filePath;
    }

    public void start() {
        try {
            new FileOutputStream(filePath).close();
        } catch (IOException e) {
            Log.e(TAG, "can't create " + filePath, e);
        }
    }

    public void stop() {
    }
}
