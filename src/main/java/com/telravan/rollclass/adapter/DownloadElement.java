package com.telravan.rollclass.adapter;

import android.os.Handler;

import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread and reports to the handler it is given: 4 with the percent
 * in arg1 while it runs, 3 when it fails, 5 with the finished File in obj. The file is written to
 * savePath under the storage root and, once complete, renamed beside it to MD5(name + "_finish"),
 * the name the callers look for before they download again. A cancelled download reports nothing.
 */
public class DownloadElement extends Thread {

	private static final int DOWNLOAD_ERROR = 3;
	private static final int DOWNLOAD = 4;
	private static final int DOWNLOAD_FINISH = 5;

	private final String url;
	private final Handler handler;
	private final String savePath;
	public boolean cancelUpdate;

	public DownloadElement(String url, Handler handler, String savePath) {
		this.url = url;
		this.handler = handler;
		this.savePath = savePath;
	}

	public void cancel() {
		cancelUpdate = true;
	}

	@Override
	public void run() {
		// savePath is relative to the storage root; callers may hand the absolute path of a
		// relative File, which has the working directory ("/" on a device) in front.
		String cwd = new File("").getAbsolutePath();
		// Example: with cwd "/data" and savePath "/data/x/a.pdf", the path becomes "/x/a.pdf".
		String path = savePath.startsWith(cwd) ? savePath.substring(cwd.length()) : savePath;
		File file = new File(StorageUtils.getStorageFile(), path);
		// The finished name sits in the same folder as the partial file, so the rename never
		// changes folder.
		File finishFile = new File(file.getParentFile(), MD5Utils.getMD5Str(file.getName() + "_finish"));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() >= 400) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			long length = conn.getContentLength();
			FileUtils.createFolder(file.getParentFile());
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				long count = 0;
				int lastPercent = -1;
				int numread;
				// Cancel is checked before every read, so it stops within one 8 KB buffer.
				while (!cancelUpdate && (numread = is.read(buf)) != -1) {
					os.write(buf, 0, numread);
					count += numread;
					// Example: 4096 of 8192 bytes gives 50. An unknown length (-1) or zero reports
					// 0 throughout.
					int percent = length > 0 ? (int) (count * 100 / length) : 0;
					// Sends only when the whole percent changes, at most 101 messages.
					if (percent != lastPercent) {
						lastPercent = percent;
						handler.obtainMessage(DOWNLOAD, percent, 0).sendToTarget();
					}
				}
			} finally {
				// The streams are closed before the rename or delete below.
				os.close();
				is.close();
				conn.disconnect();
			}
			// A cancelled download leaves no partial file and sends no message.
			if (cancelUpdate) {
				FileUtils.deleteFile(file);
				return;
			}
			if (!file.renameTo(finishFile)) {
				throw new IOException("cannot rename " + file + " to " + finishFile);
			}
			handler.obtainMessage(DOWNLOAD_FINISH, finishFile).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
			// The partial file is removed on any failure; a failure caused by cancelling stays
			// silent.
			FileUtils.deleteFile(file);
			if (!cancelUpdate) {
				handler.sendEmptyMessage(DOWNLOAD_ERROR);
			}
		}
	}
}
