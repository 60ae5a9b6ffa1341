/*
 * Puts a remote image into an ImageView, trying the shared memory cache first, then the disk
 * cache, then the network. Cache hits are handled in onPreExecute on the main thread. In that case
 * the task cancels itself and calls onPostExecute directly, because a cancelled AsyncTask gets
 * onCancelled rather than onPostExecute. Only when both caches miss does doInBackground download
 * the bytes, decode them and store them in both caches.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.yiwu.ImageManager;
import com.example.yiwu.ImageUtil;
import com.example.yiwu.NetUtil;
import com.example.yiwu.SimpleDiskCache;
import com.example.yiwu.handler.ByteArrayResponseHandler;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private static final String TAG = ImageLoadTask.class.getSimpleName();

	private ImageView imageView;
	private String url;

	private ImageManager imageManager;
	private Context context;

	public ImageLoadTask(ImageView imageView, String url, Context context)
			throws IOException {
		super();
		this.imageView = imageView;
		this.url = url;
		this.context = context;
		// ImageManager.from is the only call here that can raise the declared IOException.
		imageManager = ImageManager.from(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// An empty or null URL cancels silently, with no toast, and leaves the view unchanged.
		if (TextUtils.isEmpty(this.url)) {
			this.cancel(true);
		}else if (!NetUtil.isConnect(context)) {
			this.cancel(true);
			Toast.makeText(context,
					"无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG)
					.show();
		} else if (imageManager.mMemoryCache.get(url) != null) {
			Bitmap bitmap = imageManager.mMemoryCache.get(url);
			Log.d("existmemory", url+"->"+bitmap);
			this.cancel(true);
			this.onPostExecute(bitmap);
		} else {
			try {
				if (imageManager.simpleDiskCache.contains(url)) {
					SimpleDiskCache.BitmapEntry bitmapEntry = imageManager.simpleDiskCache
							.getBitmap(url);
					Bitmap bitmap = bitmapEntry.getBitmap();
					Log.d("existdisk", url + "->" + bitmap);
					// Promotes the disk hit into memory, so the next request for the same URL is
					// served by the first check.
					imageManager.mMemoryCache.put(url, bitmap);
					this.cancel(true);
					this.onPostExecute(bitmap);
				}

			} catch (IOException e) {
				// A disk read failure only prints the trace. The task is not cancelled, so it goes
				// on to download from the network.
				e.printStackTrace();
			}
		}

	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			Log.d("existserver", url);
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
					url, null, null);
			byte[] result = HttpHelper.executeGet(httpRequestMessage,
					new ByteArrayResponseHandler());
			Bitmap bitmap = ImageUtil.decodeByteArray(result);
			// Only a decodable response is cached. The disk cache stores the raw downloaded bytes,
			// while memory keeps the decoded Bitmap.
			if (bitmap != null) {
				imageManager.mMemoryCache.put(url, bitmap);
				imageManager.simpleDiskCache.put(url, new ByteArrayInputStream(
						result));
			}
			Log.d(TAG, "返回结果:" + result);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "任务失败");
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// A null result from a failed download or decode leaves whatever image the view already
		// shows.
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
