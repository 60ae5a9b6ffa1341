/*
 * Wraps a DiskLruCache in which each entry has one value, so index 0 is the only stream read or
 * written. Every public method hashes the caller's key first. contains and getBitmap open a
 * snapshot and close it, and put copies the input into an editor, then commits and flushes.
 */
package com.example.yiwu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 以 DiskLruCache 保存图片; 键 (图片的 url) 取 MD5 以合乎 DiskLruCache 的键规则
 */
public class SimpleDiskCache {

	private DiskLruCache diskLruCache;

	private SimpleDiskCache(DiskLruCache diskLruCache) {
		this.diskLruCache = diskLruCache;
	}

	public static SimpleDiskCache open(File dir, int appVersion, long maxSize) throws IOException {
		return new SimpleDiskCache(DiskLruCache.open(dir, appVersion, 1, maxSize));
	}

	public boolean contains(String key) throws IOException {
		DiskLruCache.Snapshot snapshot = diskLruCache.get(toKey(key));
		if (snapshot == null) {
			return false;
		}
		// A snapshot holds open files, so it is closed even when only presence is checked.
		snapshot.close();
		return true;
	}

	/**
	 * 没有缓存时返回 null
	 */
	public BitmapEntry getBitmap(String key) throws IOException {
		DiskLruCache.Snapshot snapshot = diskLruCache.get(toKey(key));
		if (snapshot == null) {
			return null;
		}
		try {
			// A stored entry that does not decode still gives a BitmapEntry, whose bitmap is null.
			return new BitmapEntry(BitmapFactory.decodeStream(snapshot.getInputStream(0)));
		} finally {
			snapshot.close();
		}
	}

	public void put(String key, InputStream is) throws IOException {
		DiskLruCache.Editor editor = diskLruCache.edit(toKey(key));
		// DiskLruCache returns null while another edit of the same key is open; the write is then
		// skipped without an error.
		if (editor == null) {
			return;
		}
		OutputStream os = editor.newOutputStream(0);
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} finally {
			os.close();
		}
		// Commit and flush run only after the whole input has been copied and the stream closed.
		editor.commit();
		diskLruCache.flush();
	}

	private static String toKey(String key) {
		return Sign.md5(key);
	}

	public static class BitmapEntry {
		private final Bitmap bitmap;

		public BitmapEntry(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}
}
