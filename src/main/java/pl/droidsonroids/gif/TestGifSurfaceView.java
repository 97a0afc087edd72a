/*
 * Activity whose onCreate only calls the superclass, plus a Handler subclass that stores a URL and
 * ignores every message it receives.
 */
package pl.droidsonroids.gif;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class TestGifSurfaceView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	class LoadHandler extends Handler {
		private String url;

		public LoadHandler(String url) {
			super();
			this.url = url;
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}
}
