/*
 * Holds a pay response with result, msg, PayUrl and Billno, set through setters only. The field
 * names PayUrl and Billno start with a capital letter.
 */
package com.renritix.model;

/**
 * 中心支付的返回
 */
public class PayMsg {
	private boolean result;
	private String msg;
	private String PayUrl;
	private String Billno;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPayUrl(String PayUrl) {
		this.PayUrl = PayUrl;
	}

	public void setBillno(String Billno) {
		this.Billno = Billno;
	}
}
