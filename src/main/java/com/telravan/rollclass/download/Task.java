/*
 * Collects every downloadable file referenced by one code's stored JSON and downloads them through
 * DownloadThreads, keeping the completed count in SQLite. init fills the queue infos, stores the
 * total and creates up to taskMaxThread threads; startTask then starts them. Each finish callback
 * increments the count and, unless SQLite reports the code complete, replaces the finished thread
 * with one for the next queued info. setTaskListener, and setBookId for book codes, must come
 * before startTask because init uses both. The callbacks run on the download threads, not on the
 * caller's thread.
 */
package com.telravan.rollclass.download;

import android.util.Log;

import com.telravan.rollclass.bean.AccessoryInfo;
import com.telravan.rollclass.bean.AudioInfo;
import com.telravan.rollclass.bean.Element;
import com.telravan.rollclass.bean.ImageInfo;
import com.telravan.rollclass.bean.ImageSetInfo;
import com.telravan.rollclass.bean.PdfInfo;
import com.telravan.rollclass.bean.TextSetInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.RepositoryResolveUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务的调度类，负责一个下载对象的下载工作，1个码上学的下载任务，可能会有多个资源下载
 * Handling download task of one download object, which may have more than one 
 * source to download
 */
public class Task implements DownloadThread.ThreadListener{


	/** 任务的最大线程数 */
	private int taskMaxThread = 1;
	/** 码上学/闭环的ID */
	private String goodsId ;
	private String bookId ;
	
	/** 码上学的类型 0-零散码 1-课本码 */
	private int goods_type = 0;
	
	/** 从码上学或闭环系列DB中获取的各个下载路径 */
	private List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
	
	/** Threads for downloading */
	private List<DownloadThread> threads = new ArrayList<DownloadThread>();
	
	/**
	 * Errors are counted across the whole task, not per file. The tenth error reports taskerror
	 * instead of retrying.
	 */
	private final int maxErrorCount = 10;
	private int count = 0;
	public void setTaskListener(TaskListener l){
		listenter = l;
	}
	
	private TaskListener listenter;

	public Task(String goodsId,int goods_type){
		this.goodsId = goodsId;
		this.goods_type = goods_type;
	}
	
	public void setMaxThread(int max)
	{
		this.taskMaxThread = max;
	}
	
	public void setBookId(String bookId){
		this.bookId = bookId;
	}
	
	public String getGoodsId(){
		return this.goodsId;
	}
	
	public String getBookId(){
		return this.bookId;
	}
	
	public int getType(){
		return this.goods_type;
	}
	
	public void init(){
		String scatteredCodeJSONStr = null;
		// goods_type 1 reads the JSON stored under the book, so bookId must already be set. Any
		// other value reads it as a scattered code.
		if(goods_type == 1){
			scatteredCodeJSONStr = SQLiteUtils.getInstance().getJsonFromBook(goodsId,bookId);
		}else{
			scatteredCodeJSONStr = SQLiteUtils.getInstance().getJsonFromScattered(goodsId);
		}
		List<Element> elements = RepositoryResolveUtils.getAllElements(RepositoryResolveUtils.getRoot(scatteredCodeJSONStr, true));
		if (elements.size() > 0){
			for (Element element : elements) {
				DownloadInfo info = null;
				// Each element type adds the URLs it carries: 01 its background image, 02 every
				// image, 03 the audio path, cover and sub picture, 04 the video path and cover,
				// and 05 and 08 their path. Other types and empty URLs add nothing.
				if("01".equals(element.type)){
					TextSetInfo textSetInfo = (TextSetInfo)element;
					//背景图
					if (!textSetInfo.bgImg.equals("")) {
						info = new DownloadInfo();
						info.url = textSetInfo.bgImg;
						info.ver = textSetInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
				}else if("02".equals(element.type)){
					/** 这里都用 ImageInfo */
					ImageSetInfo imageSetInfo = (ImageSetInfo)element;
					for (ImageInfo ii :imageSetInfo.imageInfos) {
						/** 非空判断 */
						if (!ii.url.equals("")) {
							info = new DownloadInfo();
							info.url = ii.url;
							info.ver = imageSetInfo.ver;
							info.goodsId = goodsId;
							info.goods_type = goods_type;
							infos.add(info);
						}
					}
				}else if("03".equals(element.type)){
					AudioInfo audioInfo = (AudioInfo)element;
					if (!audioInfo.path.equals("")) {
						info = new DownloadInfo();
						info.url = audioInfo.path;
						info.ver = audioInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
					if (!audioInfo.mp3CoverUrl.equals("")) {
						info = new DownloadInfo();
						info.url = audioInfo.mp3CoverUrl;
						info.ver = audioInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
					if (!audioInfo.subPic.equals("")) {
						info = new DownloadInfo();
						info.url = audioInfo.subPic;
						info.ver = audioInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
				}else if("04".equals(element.type)){
					VideoInfo videoInfo = (VideoInfo)element;
					if (!videoInfo.path.equals("")) {
						info = new DownloadInfo();
						info.url = videoInfo.path;
						info.ver = videoInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
					if (!videoInfo.coverImg.equals("")) {
						info = new DownloadInfo();
						info.url = videoInfo.coverImg;
						info.ver = videoInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
				}else if("05".equals(element.type)){
					PdfInfo pdfInfo = (PdfInfo)element;
					if (!pdfInfo.path.equals("")) {
						info = new DownloadInfo();
						info.url = pdfInfo.path;
						info.ver = pdfInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
				}else if("08".equals(element.type)){
					AccessoryInfo accessoryInfo = (AccessoryInfo)element;
					if (!accessoryInfo.path.equals("")) {
						info = new DownloadInfo();
						info.url = accessoryInfo.path;
						info.ver = accessoryInfo.ver;
						info.goodsId = goodsId;
						info.goods_type = goods_type;
						infos.add(info);
					}
				}
			}
			int max = infos.size();
			// An empty queue means nothing to download, so the task finishes at once without
			// storing a count.
			if(max <= 0){
				listenter.taskfinish(this);
				return ;
			}
			Log.d("Task","总下载的文件个数"+max);
			for (DownloadInfo downloadInfo: infos) {
				Log.d("Task","文件--->"+downloadInfo.url);
			}
			// The stored total counts every queued info, including those whose files already
			// exist. Scattered codes pass a null book id.
			SQLiteUtils.getInstance().setGoodsCount(goods_type == 0 ? null : bookId, goodsId, max);
			// Clamps the thread count: 5 infos with taskMaxThread 1 create one thread and leave 4
			// queued for finish to start later. The loop also stops when infos empties, since one
			// addNewThread call may consume several infos by skipping existing files.
			max = (max <= taskMaxThread) ? max: taskMaxThread;
			for (int i = 0; i < max && infos.size() > 0; i++) {
				addNewThread();
			}
		}else{
			listenter.taskfinish(this);
		}
	}
	
	/** 
	 * 开始下载
	 */
	public void startTask(){
		// Only threads created by init are started here. Later threads are started by the finish
		// and error callbacks themselves.
		init();
		for (DownloadThread t : threads) {
			t.start();
		}
	}
	/** 
	 * 停止下载
	 */
	public void stopTask(){
		// Sets each thread's cancel flag; clearing infos leaves nothing for finish to start next.
		for (DownloadThread t : threads) {
			t.cancelUpdate();
		}
		threads.clear();
		infos.clear();
	}
	
	/** 
	 * 添加新的一个线程到线程列表，已存在的文件跳过
	 */
	public void addNewThread(){
		// Requires a non-empty queue, since remove(0) throws on an empty list. The checked path is
		// the final name DownloadThread renames its cache to, so a finished file is skipped and
		// the next info is tried by recursion, one level per consecutive existing file.
		DownloadInfo info = infos.remove(0);
		boolean isExist = false;
		if(goods_type == 0){
			File saveFile = new File(StorageUtils.getStorageFile(),"SaoSaoXue/temp/goods/"
					+ "goods_" + goodsId + "/" + MD5Utils.getMD5Str(info.url) + "_" + info.ver);
			isExist = saveFile.exists();
		}else if(goods_type == 1){
			File saveFile = new File(StorageUtils.getStorageFile(),"SaoSaoXue/temp/books/"
					+ "book_" + bookId + "/" + "goods_" + goodsId + "/" + MD5Utils.getMD5Str(info.url) + "_" + info.ver);
			isExist = saveFile.exists();
		}
		if(!isExist){
			Log.d("Task", "添加线程");
			DownloadThread t = new DownloadThread(info);
			t.setThreadListener(this);
			if(goods_type == 1){
				t.setBookId(bookId);
			}
			threads.add(t);
		}else{
			//如果下载的文件已经存在
			if(infos.size() > 0){
				addNewThread();
			}
		}
	}
	
	public void removeThread(DownloadThread id){
		// Threads compare by identity, so only the given instance is removed.
		if(threads.contains(id)){
			threads.remove(id);
		}
	}
	
	@Override
	public void finish(DownloadInfo info,DownloadThread thread) {
		/*文件下载完毕，码数量的改变*/
		boolean isok = false;
		// The count is incremented before isDownloadFinish is asked, so this file is included in
		// that check.
		if(goods_type == 0){
			SQLiteUtils.getInstance().updateScatteredCodeCurrentCountIncrement(goodsId);
			removeThread(thread);
			isok = SQLiteUtils.getInstance().isDownloadFinish(null, goodsId);
		}else if(goods_type == 1){
			SQLiteUtils.getInstance().updateBookCodeCurrentCountIncrement(bookId,goodsId);
			removeThread(thread);
			isok = SQLiteUtils.getInstance().isDownloadFinish(bookId,goodsId);
		}
		if(isok){
			listenter.taskfinish(this);
		}else{
			Log.d("Task", "添加一个新的线程，当前还剩的资源数" + infos.size());
			if(infos.size() > 0){
				DownloadThread add_thread = new DownloadThread(infos.remove(0));
				if(goods_type == 1){
					add_thread.setBookId(bookId);
				}
				threads.add(add_thread);
				add_thread.setThreadListener(this);
				add_thread.start();
			}
		}
	}

	@Override
	public void error(DownloadInfo info,DownloadThread thread) {
		Log.d("Task", "错误线程!!----"+info.url);
		count++;
		if(count >= maxErrorCount)
			listenter.taskerror(this);
		else{
			// The failed info goes to the end and the queue head is taken. With queue [B, C], a
			// failure of A gives [B, C, A] and starts B; with an empty queue, A itself restarts.
			infos.add(info);
			removeThread(thread);
			DownloadThread add_thread = new DownloadThread(infos.remove(0));
			if(goods_type == 1){
				add_thread.setBookId(bookId);
			}
			threads.add(add_thread);
			add_thread.setThreadListener(this);
			add_thread.start();
		}
	}

	@Override
	public void cancel(DownloadInfo info,DownloadThread thread) {
		removeThread(thread);
		// taskcancel is reported only once no tracked threads remain, after the last cancelled
		// thread has called back.
		if(threads.size() <= 0){
			listenter.taskcancel(this);
		}
	}
	
	interface TaskListener{
		public void taskfinish(Task task);
		public void taskcancel(Task task);
		public void taskerror(Task task);
	}
}
