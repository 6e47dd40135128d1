/*
 * Runs doInBackground on a new thread and posts the Runnable it returns to the main looper, so the
 * result callback runs on the main thread and not on the worker.
 */
package com.renritix.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 在自己的线程里执行请求，结果像 AsyncTask 一样交回主线程
 */
public abstract class ApiAsyncTask {

	/**
	 * Bound to the main looper when it is built, so start can be called from any thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 后台线程执行，返回要在主线程执行的回调
	 */
	protected abstract Runnable doInBackground();

	public void start() {
		// Each start makes a new thread, so calling start twice sends the request twice.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(doInBackground());
			}
		}).start();
	}
}
