/*
 * Writes account, password, uid and the user list as four newline-separated lines to
 * renritix/userinfo.txt under external storage, replacing any earlier file.
 */
package com.renritix.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把账号信息写到外部存储，卸载重装后还能读回
 */
public class UserInfo {

	/**
	 * 写入 外部存储/renritix/userinfo.txt，每个值一行
	 */
	public void saveUserInfo(String account, String password, String uid, String userlist) {
		File dir = new File(Environment.getExternalStorageDirectory(), "renritix");
		// The result of mkdirs is ignored. If the folder cannot be made, opening the file fails
		// and the IOException is printed.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, "userinfo.txt"));
			out.write((account + "\n" + password + "\n" + uid + "\n" + userlist).getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
