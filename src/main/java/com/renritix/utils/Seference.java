/*
 * Reads the saved account list from the private SharedPreferences file "renritix_user", whose key
 * "accounts" holds a JSON array of objects. getContentList turns each object into a map with
 * account, password and uid.
 */
package com.renritix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地保存的账号列表（SharedPreferences "renritix_user" 的 "accounts"，JSON 数组）
 */
public class Seference {

	private final SharedPreferences mPreferences;

	public Seference(Context context) {
		mPreferences = context.getSharedPreferences("renritix_user", Context.MODE_PRIVATE);
	}

	/**
	 * 每个账号含 account、password、uid；没有保存时为 null
	 */
	public List<HashMap<String, String>> getContentList() {
		String saved = mPreferences.getString("accounts", null);
		// No saved value gives null and not an empty list, so callers must handle both cases.
		if (saved == null) {
			return null;
		}
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray array = new JSONArray(saved);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				// optString returns an empty string for a missing key, so every map holds all
				// three keys.
				map.put("account", item.optString("account"));
				map.put("password", item.optString("password"));
				map.put("uid", item.optString("uid"));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
