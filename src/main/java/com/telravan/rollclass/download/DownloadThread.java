/*
 * Downloads one file for a DownloadInfo into a cache file under the storage directory, resuming
 * from the bytes already cached, and renames it to its final name once the stream ends. run builds
 * the path from goods_type and goodsId, and for type 1 also bookId, so setBookId and
 * setThreadListener must be called before start. It reports through finish, error or cancel on
 * this thread. cancelUpdate may be called from another thread; it sets a flag that is checked
 * after each chunk and interrupts the running thread.
 */
package com.telravan.rollclass.download;

import android.os.Environment;
import android.util.Log;

import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载处理类（一个线程）
 */
public class DownloadThread extends Thread {

	// 下载对象的信息
	private DownloadInfo info;
	
	// 是否下载错误
	private boolean isError = false;
	
	// 是否下载取消
	private boolean cancelUpdate;
	
	private String bookId = null;
	
	public DownloadThread(DownloadInfo info) {
		this.info = info;
	}
	
	public void setBookId(String bookId){
		this.bookId = bookId;
	}
	
	public void cancelUpdate() {
		cancelUpdate = true;
		// runThread is null until run begins, so a cancel before that only sets the flag, which
		// the loop sees after its first chunk.
		if(runThread != null){
			runThread.interrupt();
		}
	}
	
	private ThreadListener listenter;
	public void setThreadListener(ThreadListener l){
		listenter = l;
	}
	
	private Thread runThread = null;
	@Override
	public void run() {
		// Kept so cancelUpdate can interrupt the 500 ms sleep. An interrupt there lands in the
		// InterruptedException branch and, with cancelUpdate set, is reported as cancel.
		runThread = Thread.currentThread();
		File cachefile = null;
		File file = null;
		long downLoadFileSize = 0;
		boolean isSuccess = false; 
		/********************** 判断文件是否已存在 **************************/
		if(info.goods_type == 0){
			cachefile = new File(StorageUtils.getStorageFile(),"SaoSaoXue/temp/goods/"
					+ "goods_" + info.goodsId + "/" + MD5Utils.getMD5Str(info.url) + "_" + info.ver + "_cache");
			// The final name is the cache path cut before "_cache", e.g. .../goods_7/<md5>_3_cache
			// becomes .../goods_7/<md5>_3. Task.addNewThread checks the same final name.
			file = new File(cachefile.getAbsolutePath().substring(0,cachefile.getAbsolutePath().indexOf("_cache")));
		}else if(info.goods_type == 1){
			cachefile = new File(StorageUtils.getStorageFile(),"SaoSaoXue/temp/books/"
					+ "book_" + bookId + "/" + "goods_" + info.goodsId + "/" + MD5Utils.getMD5Str(info.url) + "_" + info.ver + "_cache");
			file = new File(cachefile.getAbsolutePath().substring(0,cachefile.getAbsolutePath().indexOf("_cache")));
		}
		// An existing final file counts as success with no network access.
		if (!file.exists())// 如果文件不存在
		{
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) { // 如果有SD卡
					/***************** 获取网络文件的大小 **************************************/
					URL urlget_length = new URL(info.url + "");
					HttpURLConnection conn_get_length = (HttpURLConnection) urlget_length.openConnection();
					conn_get_length.setAllowUserInteraction(true);
					conn_get_length.connect();

					int fileSize = conn_get_length.getContentLength();// 根据响应获取文件大小
					if (cachefile.exists()) {// 如果文件已经下载了一部分 则记录文件的大小
						// The cached byte count is the resume offset. With 4096 cached bytes and a
						// content length of 10000, the Range header below is "bytes=4096-10000".
						downLoadFileSize = cachefile.length();
					}
					/***************** 单线程下载 **************************************/
					URL url = new URL(info.url + "");
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setAllowUserInteraction(true);
					conn.setRequestProperty("Range", "bytes="	+ downLoadFileSize + "-" + fileSize);
					conn.connect();

					FileUtils.createFolder(cachefile.getParent());
					InputStream is = conn.getInputStream();

					RandomAccessFile accessFile = new RandomAccessFile(cachefile,"rwd");
					if(!cachefile.exists()){
						FileUtils.createFile(cachefile);
					}
					// Writing starts after the bytes already cached, so a resumed download
					// appends. Mode "rwd" makes each write reach storage synchronously.
					accessFile.seek(cachefile.length());
					byte[] buf = new byte[1024 * 1024];// 默认一次 写入 1M
					int numread;
					while ((numread = is.read(buf)) > 0) 
					{

						downLoadFileSize += numread;

						accessFile.write(buf, 0, numread);
						// Pauses 500 ms after each chunk of up to 1 MB, which gives cancelUpdate's
						// interrupt a point to stop the loop.
						Thread.sleep(500);

						if (cancelUpdate)
							break;
					}
					// 只有读到流末尾才算下载成功，取消时不算
					isSuccess = numread <= 0;
					accessFile.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				isError = true;
			} catch (IOException e) {
				e.printStackTrace();
				isError = true;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else {
			isSuccess = true;
		}
		// Success promotes the cache file to its final name. An error deletes the partial cache so
		// the next attempt starts from byte 0, while a cancel keeps it for resuming.
		if(isSuccess){
			cachefile.renameTo(file);
			listenter.finish(info,this);
		}else{
			//下载失败
			if(isError){
				//下载错误
				if(cachefile != null){
					FileUtils.deleteFile(cachefile);
				}
				listenter.error(info,this);
			}else if(cancelUpdate){
				//下载取消
				listenter.cancel(info,this);
			}
		}
		Log.d("DownloadThread", "Thread结束-->" + file.getAbsolutePath() + "----error---" + isError);
	}
	
	interface ThreadListener{
		public void finish(DownloadInfo info,DownloadThread thread);
		public void cancel(DownloadInfo info,DownloadThread thread);
		public void error(DownloadInfo info,DownloadThread thread);
	}
}
