/*
 * Asks the server to end the current user's session. It sends appid, uid and gametoken from
 * AppConfig and reports back to the caller through a Handler message.
 */
package com.renritix.sdk;

import android.app.Activity;
import android.os.Handler;

import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.http.ApiRequestListener;

import java.util.HashMap;

/**
 * 注销：通知服务器结束当前用户的会话
 */
public class Loginout {

	/**
	 * 服务器有回应时给 handler 发 11，请求失败时发 20
	 */
	public static void ExitLoginout(Activity activity, final Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// These values are read when the call is made, so AppConfig.uid and gametoken must already
		// be set by login.
		params.put("appid", AppConfig.appId);
		params.put("uid", AppConfig.uid);
		params.put("gametoken", AppConfig.gametoken);
		WebApi.startThreadRequest(WebApi.ACTION_LOGINOUT, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				// Sends 11 without looking at obj, so what the server replied does not change the
				// message.
				handler.sendEmptyMessage(11);
			}

			@Override
			public void onError(int statusCode) {
				handler.sendEmptyMessage(20);
			}
		}, params, AppConfig.appKey);
	}
}
