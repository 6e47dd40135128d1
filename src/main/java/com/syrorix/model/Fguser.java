/*
 * Holds the channel login sid, with one getter and one setter.
 */
package com.syrorix.model;

/**
 * 渠道登录得到的用户
 */
public class Fguser {
	private String sid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
