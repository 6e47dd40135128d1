/*
 * Gives the body stream of an HTTP response, or an empty stream when there is no entity or reading
 * it fails, so callers need not check for null.
 */
package com.renritix.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpUtils {

	/**
	 * 响应体的输入流，没有响应体或读取失败时为空流
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// This is the entity's live stream, so the caller must read it before the response
				// is closed.
				return entity.getContent();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty stream reports end of data on the first read.
		return new ByteArrayInputStream(new byte[0]);
	}
}
