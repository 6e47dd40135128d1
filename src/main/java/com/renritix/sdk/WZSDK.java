/*
 * Builds the request parameters for each SDK server call and passes them, with an action constant,
 * the listener and appKey, to WebApi.startThreadRequest, returning the task that call gives back.
 * Every request starts from a fresh map with appid and agent, and each method adds its own fields
 * on top. The class holds no request state; get() returns a shared instance made on first use.
 */
package com.renritix.sdk;

import android.content.Context;

import com.renritix.config.WebApi;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;

import java.util.HashMap;

/**
 * SDK 服务器接口：每个方法把参数放进请求，交给 WebApi.startThreadRequest
 */
public class WZSDK {

	private static WZSDK mInstance;

	public static WZSDK get() {
		if (mInstance == null) {
			mInstance = new WZSDK();
		}
		return mInstance;
	}

	/**
	 * A new map on each call, so one request's added fields never carry over into another.
	 */
	private static HashMap<String, Object> params(int appId, String agent) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId);
		params.put("agent", agent);
		return params;
	}

	// 聚合初始
	public ApiAsyncTask startFusionInit(Context context, int appId, String appKey, String agent,
			ApiRequestListener listener) {
		// Sends only appid and agent. appKey is passed as its own argument and is not put in the
		// map.
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONINIT, listener, params(appId, agent), appKey);
	}

	// 聚合登陆，data 为渠道登录信息（sid）的 JSON
	public ApiAsyncTask startFusionLogin(Context context, int appId, String appKey, String agent,
			String data, ApiRequestListener listener) {
		// Keys added later replace shared ones with the same name, so reusing "appid" or "agent"
		// here would overwrite them.
		HashMap<String, Object> params = params(appId, agent);
		params.put("data", data);
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONLOGIN, listener, params, appKey);
	}

	// 聚合支付（下单）
	public ApiAsyncTask startFusionPay(Context context, int appId, String appKey, String agent,
			String data, String billno, String amount, String extrainfo, String serverid,
			String istest, String rolename, String rolelevel, String roleid, String uniqid,
			ApiRequestListener listener) {
		HashMap<String, Object> params = params(appId, agent);
		// The order of these puts does not fix the order of the fields sent, because HashMap
		// iteration order is unspecified.
		params.put("data", data);
		params.put("billno", billno);
		params.put("amount", amount);
		params.put("extrainfo", extrainfo);
		params.put("serverid", serverid);
		params.put("istest", istest);
		params.put("rolename", rolename);
		params.put("rolelevel", rolelevel);
		params.put("roleid", roleid);
		params.put("uniqid", uniqid);
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONPAY, listener, params, appKey);
	}

	// 更新
	public ApiAsyncTask startUpdateApp(Context context, int appId, String appKey, String agent,
			ApiRequestListener listener) {
		// Sends the same two keys as startFusionInit; only the action constant differs.
		return WebApi.startThreadRequest(WebApi.ACTION_UPDATE, listener, params(appId, agent), appKey);
	}

	// 角色信息
	public ApiAsyncTask startRoleinfo(Context context, int appId, String appKey, String agent,
			String uid, String zoneId, String zoneName, String roleId, String roleName,
			String roleLevel, ApiRequestListener listener) {
		HashMap<String, Object> params = params(appId, agent);
		params.put("uid", uid);
		// Parameter names in camel case are sent under lower-case keys, so zoneId reaches the
		// server as "zoneid".
		params.put("zoneid", zoneId);
		params.put("zonename", zoneName);
		params.put("roleid", roleId);
		params.put("rolename", roleName);
		params.put("rolelevel", roleLevel);
		return WebApi.startThreadRequest(WebApi.ACTION_ROLEINFO, listener, params, appKey);
	}
}
