/*
 * Signs a parameter map and also provides the MD5 lowercase-hex helper that SimpleDiskCache uses
 * to build its keys.
 */
package com.example.yiwu;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import android.text.TextUtils;

/**
 * 请求签名: 按参数名排序的 k1=v1&k2=v2... (空值不参与) 的 UTF-8 MD5, 小写十六进制
 */
public class Sign {

	/**
	 * 没有非空参数时返回空串, 此时不发送 sign
	 */
	public static String sign(Map<String, String> parameters) {
		String content = "";
		// The TreeMap copy sorts by key, so {b=2, a=1, c=""} hashes as a=1&b=2, with c dropped
		// because its value is empty.
		for (Map.Entry<String, String> item : new TreeMap<String, String>(parameters).entrySet()) {
			if (!TextUtils.isEmpty(item.getValue())) {
				content += (content.length() > 0 ? "&" : "") + item.getKey() + "=" + item.getValue();
			}
		}
		if (content.length() == 0) {
			return "";
		}
		return md5(content);
	}

	static String md5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes at two digits, so the 16 digest bytes
				// always give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked failures are rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
