/*
 * Holds the order response of an aggregated payment: result and msg, uid, order id, payself and
 * purl, each with a getter and a setter. payself and purl also appear in RhPymentInfo under the
 * same names.
 */
package com.syrorix.model;

/**
 * 聚合支付下单的返回
 */
public class Fgpy {
	private boolean result;
	private String msg;
	private String uid;
	private String orderid;
	private String payself;
	private String purl;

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
