/*
 * Decodes a whole byte array into a Bitmap and returns null for null input without calling
 * BitmapFactory.
 */
package com.example.yiwu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码
 */
public class ImageUtil {

	/**
	 * 没有数据或数据不是图片时返回 null
	 */
	public static Bitmap decodeByteArray(byte[] data) {
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
