/*
 * Reads the "agent" meta-data entry from this app's manifest as text.
 */
package com.renritix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * 渠道号：AndroidManifest 中 meta-data "agent" 的值
	 */
	public static String getAgent(Context context) throws PackageManager.NameNotFoundException {
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
		Object agent = info.metaData == null ? null : info.metaData.get("agent");
		// Numeric meta-data comes back as an Integer, so String.valueOf turns 123 into "123". A
		// missing entry or missing metaData gives an empty string.
		return agent == null ? "" : String.valueOf(agent);
	}
}
