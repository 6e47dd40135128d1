/*
 * Holds the init response: a result flag, a message, a token, a session id and qq and phone
 * fields, each with a getter and a setter. fpwd has a setter and no getter, so it can be filled
 * from a response but not read through this class. Its token and sessid match the AppConfig fields
 * filled after init.
 */
package com.renritix.model;

/**
 * 初始化接口的返回
 */
public class InitMsg {
	private boolean result;
	private String msg;
	private String token;
	private String sessid;
	private String qq;
	private String phone;
	private String fpwd;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFpwd(String fpwd) {
		this.fpwd = fpwd;
	}
}
