/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose served aar decodes
 * with native code that only runs on an Android device: this one decodes the GIF with
 * android.graphics.Movie, as the app's own GifSurfaceView does, and plays it in a loop once
 * started. Only the members this app calls are here.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    /** Time between two frames drawn while running, in milliseconds. */
    private static final int FRAME_DELAY = 50;

    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Runnable nextFrame = this::invalidateSelf;
    private boolean running;
    /** Uptime at which the animation's time 0 lies while running. */
    private long startTime;
    private int currentTime;

    /** Throws IOException when the file can't be read or is no GIF. */
    public GifDrawable(File file) throws IOException {
        this(new FileInputStream(file));
    }

    /** Throws IOException when the file can't be read or is no GIF. */
    public GifDrawable(String filePath) throws IOException {
        this(new FileInputStream(filePath));
    }

    /** The GIF of a raw or drawable resource (used by com.ant.liao.GifView). */
    public GifDrawable(Resources res, int id) throws IOException {
        this(res.openRawResource(id));
    }

    private GifDrawable(InputStream stream) throws IOException {
        byte[] data;
        try (InputStream in = stream) {
            data = in.readAllBytes();
        }
        movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IOException("not a GIF that can be decoded");
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis() - currentTime;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) {
            int duration = movie.duration();
            // Loops by taking the elapsed time modulo the duration; a still GIF has duration 0.
            currentTime = duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0;
        }
        movie.setTime(currentTime);
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
