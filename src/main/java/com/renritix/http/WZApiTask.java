/*
 * Sends one form request for a URL and hands the outcome to the listener on the main thread.
 * doInBackground turns the params into name/value pairs. It sends GET when WebApi.HttpTypeMap maps
 * the URL to "get" and POST otherwise. A 200 response is passed to ApiResponseFactory for parsing.
 * The returned Runnable, posted by ApiAsyncTask, calls onSuccess on a 200 and onError with the
 * status code or ERROR_CONNECT otherwise.
 */
package com.renritix.http;

import android.util.Log;

import com.renritix.config.WebApi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按 WebApi.HttpTypeMap 给出的方式（post/get）发送参数，响应交给 ApiResponseFactory 解析
 */
public class WZApiTask extends ApiAsyncTask {

	private static final String LOGTAG = "WZApiTask";
	// 连接失败时给 onError 的状态码
	public static final int ERROR_CONNECT = -1;

	private final String mUrl;
	private final ApiRequestListener mListener;
	private final HashMap<String, Object> mParams;

	public WZApiTask(String url, ApiRequestListener listener, HashMap<String, Object> params, String appKey) {
		mUrl = url;
		mListener = listener;
		mParams = params;
	}

	@Override
	protected Runnable doInBackground() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (mParams != null) {
			for (Map.Entry<String, Object> e : mParams.entrySet()) {
				// Null values become empty strings, and any other value goes through
				// String.valueOf, so an int appid of 12 is sent as "12".
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue())));
			}
		}
		HttpUriRequest request;
		// Any value other than "get", or no entry at all, means POST.
		if ("get".equals(WebApi.HttpTypeMap.get(mUrl))) {
			// UTF-8 form encoding: for example, appid=12 and agent="a b" give a query such as
			// "?appid=12&agent=a+b". The order of the pairs follows HashMap iteration and is not
			// fixed.
			request = new HttpGet(mUrl + "?" + URLEncodedUtils.format(pairs, "UTF-8"));
		} else {
			HttpPost post = new HttpPost(mUrl);
			post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
			request = post;
		}
		int status;
		Object result = null;
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			CloseableHttpResponse response = client.execute(request);
			status = response.getStatusLine().getStatusCode();
			// Only a 200 body is parsed. Any other status goes to onError with that status as its
			// code.
			if (status == HttpStatus.SC_OK) {
				result = ApiResponseFactory.handleResponse(mUrl, response);
			}
			// handleResponse must finish reading the body before this line, because closing the
			// response releases its stream.
			response.close();
			client.close();
		} catch (IOException e) {
			Log.e(LOGTAG, mUrl + " " + e);
			status = ERROR_CONNECT;
		}
		// Copied into final locals so the anonymous Runnable can capture them.
		final int code = status;
		final Object obj = result;
		return new Runnable() {
			@Override
			public void run() {
				// With a null listener the request still runs, and its result is dropped.
				if (mListener == null) {
					return;
				}
				if (code == HttpStatus.SC_OK) {
					mListener.onSuccess(obj);
				} else {
					mListener.onError(code);
				}
			}
		};
	}
}
