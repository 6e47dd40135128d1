/*
 * Defines the server endpoint URLs, records an HTTP method for each, and starts a background
 * request task for one of them. Every ACTION_ URL is built from HOST at class initialization, and
 * HttpTypeMap is keyed by those full URL strings, so a lookup only matches the exact same string.
 * startThreadRequest wraps a URL, listener, parameter map and app key in a WZApiTask, starts it
 * and returns the task.
 */
package com.renritix.config;

import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.http.WZApiTask;

import java.util.HashMap;
import java.util.Map;

public class WebApi {

	/**
	 * Every ACTION_ URL below is built from this value at class load, so changing it moves all
	 * endpoints together. The system property renritix.host overrides it (a test server).
	 */
	public static final String HOST = System.getProperty("renritix.host", "https://api.gamesdk.example");//正式服务器

	//初始化服务
	public static final String ACTION_INIT = HOST + "/Api/Common/SdkInit";
	//更新
	public static final String ACTION_UPDATE = HOST + "/Api/Common/SdkUpdate";
	//获取短信验证
	public static final String ACTION_SMS = HOST + "/Api/Common/RequestSMS";
	//注册
	public static final String ACTION_REGISTER = HOST + "/Api/Common/Register";
	//登陆
	public static final String ACTION_LOGON = HOST + "/Api/Common/Login";
	//获取支付
	public static final String ACTION_GETPAY = HOST + "/Api/Member/GetPay";
	//支付
	public static final String ACTION_CENTERTOPAY = HOST + "/Api/Member/CenterToPay";
	//注销
	public static final String ACTION_LOGINOUT = HOST + "/Api/Member/Loginout";
	//重置密码
	public static final String ACTION_RESETPWD = HOST + "/Api/Common/ResetPwd";
	//角色信息
	public static final String ACTION_ROLEINFO = HOST + "/Api/Rolemember/Roleinfo";
	//第三方信息
	public static final String ACTION_THIRDINFO = HOST + "/Api/Member/ThirdInfo";
	//聚合初始
	public static final String ACTION_FUSIONINIT = HOST + "/Api/Common/FusionInit";
	//聚合登陆
	public static final String ACTION_FUSIONLOGIN = HOST + "/Api/Common/FusionLogin";
	//聚合支付
	public static final String ACTION_FUSIONPAY = HOST + "/Api/Member/FusionPay";
	//聚合源验证
	public static final String ACTION_FUSIONVERBACK = HOST
			+ "/Api/PayBack/VerBack";
	// 每个接口使用的请求方式
	public static Map<String, String> HttpTypeMap = new HashMap<String, String>();
	private static final String LOGTAG = "WebApi";

	static {
		// This block runs after the ACTION_ constants above because static initializers run in
		// textual order, so the keys are already built. Every ACTION_ constant is registered with
		// "post"; any other string looks up as null.
		HttpTypeMap.put(ACTION_INIT, "post");
		HttpTypeMap.put(ACTION_UPDATE, "post");
		HttpTypeMap.put(ACTION_SMS, "post");
		HttpTypeMap.put(ACTION_REGISTER, "post");
		HttpTypeMap.put(ACTION_LOGON, "post");
		HttpTypeMap.put(ACTION_GETPAY, "post");
		HttpTypeMap.put(ACTION_CENTERTOPAY, "post");
		HttpTypeMap.put(ACTION_LOGINOUT, "post");
		HttpTypeMap.put(ACTION_RESETPWD, "post");
		HttpTypeMap.put(ACTION_ROLEINFO, "post");
		HttpTypeMap.put(ACTION_FUSIONINIT, "post");
		HttpTypeMap.put(ACTION_FUSIONLOGIN, "post");
		HttpTypeMap.put(ACTION_FUSIONPAY, "post");
		HttpTypeMap.put(ACTION_FUSIONVERBACK, "post");
		HttpTypeMap.put(ACTION_THIRDINFO, "post");
	}

	/**
	 * The task is started before it is returned, so the caller receives a request already in
	 * flight. All four arguments are passed to WZApiTask unchanged.
	 */
	public static ApiAsyncTask startThreadRequest(String webApi, final ApiRequestListener listener, HashMap<String, Object> params, String appKey) {
		ApiAsyncTask task = new WZApiTask(webApi, listener, params, appKey);
		task.start();
		return task;
	}
}
