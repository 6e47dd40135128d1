/*
 * Parses the server's JSON replies into model objects. Every parser reads the top-level result and
 * msg the same way, and most read a nested data object only when result is true. Two parsers also
 * write global GameCofig fields: the register/login parser sets accountId and the fusion-pay
 * parser sets sign, so the latest successful reply wins. Errors propagate to the caller, which in
 * ApiResponseFactory catches them.
 */
package com.renritix.http;

import android.util.Log;

import com.syrorix.model.Fgpy;
import com.syrorix.sdk.GameCofig;
import com.renritix.model.InitMsg;
import com.renritix.model.LoginMessage;
import com.renritix.model.Msg;
import com.renritix.model.PayConfig;
import com.renritix.model.PayData;
import com.renritix.model.PayMsg;
import com.renritix.model.UpdateApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {

	private static final String LOGTAG = "JSONParse";

	/**
	 * Also parses role-info and fusion-init replies, so those fill the same InitMsg fields. A
	 * missing field becomes an empty string through optString.
	 */
	public static Object parseInitMsg(String responseStr) throws JSONException {

		InitMsg im = new InitMsg();
		JSONObject j = new JSONObject(responseStr);
		// A missing result reads as false, which skips the data block entirely.
		boolean resultMsg = j.optBoolean("result");
		im.setResult(resultMsg);
		String msg = j.optString("msg");
		im.setMsg(msg);
		// 如果result是false的话返回初始化的信息
		// 如果result是true的话返回初始化的信息的同时在返回一个初始化的data数据
		if (resultMsg) {
			// optJSONObject returns null when data is absent or not an object. A true result
			// without data therefore throws NullPointerException on the next line rather than
			// JSONException.
			JSONObject data = j.optJSONObject("data");
			im.setToken(data.optString("token"));
			im.setSessid(data.optString("sessid"));
			im.setQq(data.optString("qq"));
			im.setPhone(data.optString("phone"));
			im.setFpwd(data.optString("fpwd"));
		}
		return im;
	}

	public static Object parseUpdateApp(String responseStr) throws JSONException {
		UpdateApp updateApp = new UpdateApp();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		updateApp.setResult(result);
		String msg = j.optString("msg");
		updateApp.setMsg(msg);
		// 如果result是true的话同时读取更新数据
		if (result) {
			JSONObject data = j.optJSONObject("data");
			updateApp.setAnnouncemenstatus(data.optBoolean("announcemenstatus"));
			updateApp.setAnnouncementurl(data.optString("announcementurl"));
			updateApp.setUpdatecontent(data.optString("updatecontent"));
			updateApp.setNewversion(data.optBoolean("newversion"));
			updateApp.setVersionurl(data.optString("versionurl"));
			// Unlike the other fields, getString throws JSONException when updatetype is missing,
			// and that fails the whole parse.
			updateApp.setUpdatetype(data.getString("updatetype"));
		}
		return updateApp;
	}

	public static Object parseRequestSMS(String responseStr) throws JSONException {
		Msg msgg = new Msg();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		msgg.setResult(result);
		String msg = j.optString("msg");
		msgg.setMsg(msg);
		return msgg;
	}

	/**
	 * This parser also serves login and fusion login, so each successful parse overwrites the
	 * global GameCofig.accountId.
	 */
	public static Object parseRegister(String responseStr) throws JSONException {
		LoginMessage lm = new LoginMessage();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		lm.setResult(result);
		String msg = j.optString("msg");
		lm.setMsg(msg);
		// 如果result是false的话返回注册的信息
		// 如果result是true的话返回注册的信息的同时在返回一个注册账号的信息
		if (result) {
			JSONObject data = j.optJSONObject("data");
			lm.setGametoken(data.optString("gametoken"));
			lm.setTime(data.optString("time"));
			lm.setUid(data.optString("uid"));
			lm.setUserurl(data.optString("userurl"));
			lm.setOrderurl(data.optString("orderurl"));
			lm.setUname(data.optString("uname"));
			lm.setPwd(data.optString("pwd"));
			lm.setLibaourl(data.optString("libaourl"));
			// 獲取帳號ID
			GameCofig.accountId = data.optString("uniqid");
			// The uniqid value is also written to the error log on every successful parse.
			Log.e("=============九游", data.optString("uniqid"));
		}
		return lm;
	}

	public static Object parseGetPay(String responseStr) throws JSONException {
		PayConfig payConfig = new PayConfig();
		List<PayData> payList = new ArrayList<PayData>();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		payConfig.setResult(result);
		String msg = j.optString("msg");
		payConfig.setMsg(msg);
		if (result) {
			JSONObject data = j.optJSONObject("data");
			// These numeric fields default to 0 when absent.
			payConfig.setGlod(data.optLong("glod"));
			payConfig.setMoney(data.optLong("money"));
			payConfig.setRate(data.optLong("rate"));
			JSONArray paylists = data.optJSONArray("paylist");
			// Each paylist element must be a JSON object, otherwise the cast throws
			// ClassCastException, and a missing paylist makes length() throw NullPointerException.
			// Entries keep the server's order; for example, a two-element array yields PayData at
			// indexes 0 and 1.
			for (int i = 0; i < paylists.length(); i++) {
				JSONObject paylist = (JSONObject) paylists.opt(i);
				PayData payData = new PayData();
				payData.setOverdrawn(paylist.optLong("overdrawn"));
				payData.setPaychar(paylist.optString("paychar"));
				payData.setPayname(paylist.optString("payname"));
				payList.add(payData);
			}
			payConfig.setPaylist(payList);
			return payConfig;
		}
		return payConfig;
	}

	public static Object parseCenterToPay(String responseStr) throws JSONException {
		PayMsg payMsg = new PayMsg();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		payMsg.setResult(result);
		String msg = j.optString("msg");
		payMsg.setMsg(msg);

		if (result == true) {
			JSONObject data = j.optJSONObject("data");
			// Here a true result without data is tolerated, and PayUrl and Billno simply stay
			// unset.
			if(data!=null)
			{
				payMsg.setPayUrl(data.optString("PayUrl"));
				
				payMsg.setBillno(data.optString("Billno"));
			}
			
		}
		return payMsg;
	}

	/**
	 * Serves both logout and password-reset replies, keeping only result and msg.
	 */
	public static Object parseLoginout(String responseStr) throws JSONException {
		Msg c = new Msg();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		c.setResult(result);
		String msg = j.optString("msg");
		c.setMsg(msg);
		return c;
	}

	public static Object parseFusionpay(String responseStr) throws JSONException {
		Fgpy fusionpay = new Fgpy();
		JSONObject j = new JSONObject(responseStr);
		boolean result = j.optBoolean("result");
		fusionpay.setResult(result);
		String msg = j.optString("msg");
		fusionpay.setMsg(msg);
		if (result == true) {
			JSONObject data = j.optJSONObject("data");
			fusionpay.setUid(data.optString("uid"));
			fusionpay.setOrderid(data.optString("orderid"));
			fusionpay.setPayself(data.optString("payself"));
			fusionpay.setPurl(data.optString("purl"));
			// sign is stored globally, not on the returned object, so each successful fusion-pay
			// reply overwrites the previous value.
			GameCofig.sign = data.optString("sign");
		}
		return fusionpay;
	}
}
