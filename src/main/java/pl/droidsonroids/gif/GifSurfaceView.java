/*
 * Custom SurfaceView that animates a GIF file. Once a path is set and the image name contains
 * ".gif", measuring decodes the whole file into a Movie, sizes the view to the movie's size times
 * zoom, and posts a drawing loop. The loop draws the current frame on the surface, advances the
 * movie clock from the first drawn frame and re-posts itself every 50 ms. Destroying the surface
 * removes the loop.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * gif显示view
 * 
 */
public class GifSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Handler handler;
	/**
	 * GIF 文件路径
	 */
	private String path = "";
	/**
	 * GIF 图片名字
	 */
	private String imgPath = "";
	private Movie movie;
	private long mMovieStart;
	/** 放大的倍数 */
	private int zoom;
	/**
	 * Frame time wraps by duration: 2300 ms after the first frame, a 1000 ms GIF draws the frame
	 * at 300. A zero duration is treated as 1 to avoid dividing by zero. When lockCanvas returns
	 * null, the loop stops re-posting.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.save();
				Log.e("canvas", canvas+"");
				canvas.scale(zoom, zoom);
				movie.draw(canvas, 0, 0);
				long now = SystemClock.uptimeMillis();
				if (mMovieStart == 0) { // first time
					mMovieStart = now;
				}
				int dur = movie.duration();
				if (dur == 0) {
					dur = 1;
				}
				movie.setTime((int) ((now - mMovieStart) % dur));
				canvas.restore();
				holder.unlockCanvasAndPost(canvas);
				handler.postDelayed(runnable, 50);
			}
		}
	};

	public GifSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initParam();
	}

	public GifSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParam();
	}

	public GifSurfaceView(Context context) {
		super(context);
		initParam();
	}

	private void initParam() {
		holder = getHolder();
		holder.addCallback(this);
		handler = new Handler();
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!TextUtils.isEmpty(path)) {
			try {
				// The ".gif" check is made on the image name, while the bytes are read from path.
				if (imgPath.contains(".gif")) {
					File file = new File(path);
					InputStream stream = new FileInputStream(file);
					byte[] data = getByte(stream);
					Movie decoded = Movie.decodeByteArray(data, 0, data.length);
					// An undecodable file keeps any earlier movie and leaves the size measured by
					// super in place.
					if (decoded == null) {
						stream.close();
						return;
					}
					movie = decoded;
					int width = movie.width();
					int height = movie.height();
					// Sizing and drawing only start for a nonzero width.
					if (width != 0) {
						setMeasuredDimension(zoom * width, zoom * height);
						handler.post(runnable);
						stream.close();
					}
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}

	private static final byte[] getByte(InputStream inputStream) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len;
		// Reads 1024-byte chunks until read returns 0 or -1; any exception yields null.
		try {
			while ((len = inputStream.read(b)) > 0)
				os.write(b, 0, len);

			return os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getDrawableId(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		handler.removeCallbacks(runnable);
	}

	public String getPath() {
		return path;
	}

	public String getImagePath() {
		return imgPath;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setImagePath(String path) {
		this.imgPath = path;
	}

	/** 设置放大的倍数 */
	public void setZoom(int zoom) {
		// Set this before measuring: the field starts at 0, which gives a zero-sized view and
		// zero-scaled drawing.
		this.zoom = zoom;
	}
}
