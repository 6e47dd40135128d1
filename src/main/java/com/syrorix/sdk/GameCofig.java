/*
 * Process-wide static settings, blank or zero until assigned elsewhere.
 */
package com.syrorix.sdk;

public class GameCofig {
	/**
	 * 公共参数
	 */
	public static String ExtURL="";
	public static int gameId=0;
	public static String sign;
	public static String accountId;
	
}
