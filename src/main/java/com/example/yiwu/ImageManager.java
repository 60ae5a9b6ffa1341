/*
 * Lazily builds one shared holder of a memory bitmap cache and a 10 MB disk cache in the images
 * folder under the app cache directory; callers read and fill both through public fields.
 */
package com.example.yiwu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;

/**
 * 图片缓存: 内存中的 LruCache 与应用缓存目录中的磁盘缓存, 全应用一个实例
 */
public class ImageManager {

	private static ImageManager instance;

	public LruCache<String, Bitmap> mMemoryCache;
	public SimpleDiskCache simpleDiskCache;

	private ImageManager(Context context) throws IOException {
		// 内存缓存占最大内存的 1/8, 以 KB 计
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts entries in KB to match the KB budget: a 400x300 ARGB_8888 bitmap is
				// 480000 bytes, counted as 468.
				return bitmap.getByteCount() / 1024;
			}
		};
		simpleDiskCache = SimpleDiskCache.open(new File(context.getCacheDir(), "images"), 1,
				10 * 1024 * 1024);
	}

	public static synchronized ImageManager from(Context context) throws IOException {
		if (instance == null) {
			// Keeps the application context so the long-lived instance holds no activity.
			instance = new ImageManager(context.getApplicationContext());
		}
		return instance;
	}
}
