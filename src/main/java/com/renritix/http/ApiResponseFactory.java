/*
 * Turns an HTTP response into a model object. It reads the body into a string, strips a leading
 * byte order mark, and passes the text to the JSONParse method chosen by the request URL. Any
 * failure yields null, and so does a URL with no branch.
 */
package com.renritix.http;

import android.util.Log;

import com.renritix.config.WebApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {

	/**
	 * While false, the raw-body log in handleResponse never runs; setting it to true prints each
	 * reply under the tag "oasis".
	 */
	public static final boolean DEBUG = false;
	public static final String LOGTAG = "ApiResponseFactory";

	public static Object handleResponse(String query, HttpResponse response) {
		InputStream is = HttpUtils.getInputStreamResponse(response);
		String responseStr = inputStreamToString(is);

		Object obj = null;
		responseStr = clearBom(responseStr);
		try {
			if (DEBUG) {
				Log.i("oasis", "data" + responseStr);
			}
			// query is compared with the full URL string, so it must equal a WebApi constant.
			// Several actions share one parser. ACTION_THIRDINFO, ACTION_FUSIONVERBACK and any
			// unknown URL leave obj null.
			if (query.equals(WebApi.ACTION_INIT)) {
				//初始
				obj = JSONParse.parseInitMsg(responseStr);
			} else if (query.equals(WebApi.ACTION_UPDATE)) {
				//更新
				obj = JSONParse.parseUpdateApp(responseStr);
			} else if (query.equals(WebApi.ACTION_SMS)) {
				//验证码
				obj = JSONParse.parseRequestSMS(responseStr);
			} else if (query.equals(WebApi.ACTION_REGISTER)) {
				//注册
				obj = JSONParse.parseRegister(responseStr);
			} else if (query.equals(WebApi.ACTION_LOGON)) {
				//登录
				obj = JSONParse.parseRegister(responseStr);
			} else if (query.equals(WebApi.ACTION_GETPAY)) {
				obj = JSONParse.parseGetPay(responseStr);
			} else if (query.equals(WebApi.ACTION_CENTERTOPAY)) {
				obj = JSONParse.parseCenterToPay(responseStr);
			} else if (query.equals(WebApi.ACTION_LOGINOUT)) {
				obj = JSONParse.parseLoginout(responseStr);
			} else if (query.equals(WebApi.ACTION_RESETPWD)) {
				obj = JSONParse.parseLoginout(responseStr);
			} else if (query.equals(WebApi.ACTION_ROLEINFO)) {
				obj = JSONParse.parseInitMsg(responseStr);
			} else if (query.equals(WebApi.ACTION_FUSIONINIT)) {
				obj = JSONParse.parseInitMsg(responseStr);
			} else if (query.equals(WebApi.ACTION_FUSIONLOGIN)) {
				obj = JSONParse.parseRegister(responseStr);
			} else if (query.equals(WebApi.ACTION_FUSIONPAY)) {
				obj = JSONParse.parseFusionpay(responseStr);
			}
		} catch (Exception e) {
			// Parser exceptions are printed and swallowed, including a NullPointerException when
			// data is absent, so the caller gets null.
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Joins lines without their terminators and decodes with the platform default charset. On
	 * IOException it returns "", which the JSON parsers then reject.
	 */
	private static String inputStreamToString(InputStream in) {
		StringBuilder sb = new StringBuilder();
		BufferedReader r;
		try {
			r = new BufferedReader(new InputStreamReader(in));
			String line = r.readLine();
			while (line != null) {
				sb.append(line);
				line = r.readLine();
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String clearBom(String s) {
		String p = "\uFEFF";
		if (s.startsWith(p)) {
			s = s.substring(p.length());
		}
		return s;
	}
}
