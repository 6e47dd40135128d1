/*
 * Turns a map into JSON text using org.json's JSONObject.
 */
package com.syrorix.util;

import org.json.JSONObject;

import java.util.Map;

public class HashmapToJson {

	/**
	 * map 的 JSON 文本
	 */
	public String toJson(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
