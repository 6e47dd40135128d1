/*
 * Holds SDK-wide values in static fields that any class can read or write, and offers a helper
 * that finds this app's resources by name. The dialogs use that helper to find their layouts and
 * views.
 */
package com.renritix.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 运行时的公共参数
 */
public class AppConfig {

	public static int appId;
	public static String appKey;
	// 登录后由服务器返回
	public static String uid;
	public static String gametoken;
	public static String time;
	public static String USERURL;
	public static String ORDERURL;
	public static String userName;
	// 初始化后由服务器返回
	public static String Sessid;
	public static String Token;
	public static Map<String, String> initMap = new HashMap<String, String>();
	// 悬浮窗：渠道 SDK 自带悬浮窗，这里关闭
	public static boolean isShow = false;

	/**
	 * 按名字取应用资源 id，找不到时为 0
	 */
	public static int resourceId(Context context, String name, String type) {
		// Searches this app's package only. An unknown name returns 0 and does not throw, so
		// callers get 0 back and must handle it.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
