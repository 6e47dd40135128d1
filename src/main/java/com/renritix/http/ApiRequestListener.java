/*
 * Result callback for one request: onSuccess gets the parsed object, and onError gets a status
 * code.
 */
package com.renritix.http;

/**
 * 接口请求回调，在主线程执行
 */
public interface ApiRequestListener {

	void onSuccess(Object obj);

	void onError(int statusCode);
}
