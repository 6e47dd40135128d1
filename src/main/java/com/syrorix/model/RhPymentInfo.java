/*
 * Holds the payment details passed on after an order is made: payself, uid, billno, agent, amount,
 * extra info, test flag, role id, level and name, server id, subject and purl, all Strings. Only
 * payself, billno and amount have getters; the other fields are set but not read through this
 * class. The names match fields of PaymentInfo and Fgpy, so values can be copied across one setter
 * at a time.
 */
package com.syrorix.model;

/**
 * 下单成功后交给渠道支付的信息
 */
public class RhPymentInfo {
	private String payself;
	private String uid;
	private String billno;
	private String agent;
	private String amount;
	private String extrainfo;
	private String istest;
	private String roleid;
	private String rolelevel;
	private String rolename;
	private String serverid;
	private String subject;
	private String purl;

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
