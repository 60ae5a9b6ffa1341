/*
 * Implements the HttpClient ResponseHandler callback, so an execute call returns the response body
 * as raw bytes, read fully into memory by EntityUtils.
 */
package com.example.yiwu.handler;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * 返回响应实体的字节 (图片), 没有实体时为 null
 */
public class ByteArrayResponseHandler implements ResponseHandler<byte[]> {

	@Override
	public byte[] handleResponse(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		return entity == null ? null : EntityUtils.toByteArray(entity);
	}
}
