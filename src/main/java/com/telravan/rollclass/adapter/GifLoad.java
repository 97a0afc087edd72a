/*
 * Keeps one process-wide map of DownloadElement objects keyed by URL, created lazily by the
 * holder-class idiom on the first getInstance call. Callers register with put, test with
 * containsKey, and stop one entry with remove or all of them with clean.
 */
package com.telravan.rollclass.adapter;

import com.telravan.rollclass.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GifLoad {
	private HashMap<String, DownloadElement> hashMap = new HashMap<String, DownloadElement>();

	public static GifLoad getInstance() {
		return LoadHolder.load;
	}

	private static class LoadHolder {
		private static GifLoad load = new GifLoad();
	}

	public boolean containsKey(String url) {
		return hashMap.containsKey(url);
	}

	/**
	 * Removes through the iterator so the map can be emptied while it is walked, calling cancel on
	 * each element before it leaves.
	 */
	public void clean() {
		Iterator<Map.Entry<String, DownloadElement>> iter = hashMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, DownloadElement> entry = iter.next();
			DownloadElement val = entry.getValue();
			val.cancel();
			iter.remove();
		}
	}

	public void put(String key, DownloadElement downloadGroup) {
		hashMap.put(key, downloadGroup);
	}

	/**
	 * Marks the element through its cancelUpdate flag rather than calling cancel, then drops the
	 * key; a key with no entry returns early.
	 */
	public void remove(String key) {
		if (hashMap == null || StringUtils.isEmpty(hashMap.get(key))
				|| StringUtils.isEmpty(hashMap.get(key).cancelUpdate)) {
			return;
		}
		hashMap.get(key).cancelUpdate = true;
		hashMap.remove(key);
	}
}
