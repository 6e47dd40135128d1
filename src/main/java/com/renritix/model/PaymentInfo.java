/*
 * Holds the payment parameters a game passes in: app id and key, amount, agent, bill number, extra
 * info, subject, test flag, role id, name and level, server id, product id and uid. All fields but
 * appid are Strings, so the amount and the test flag travel as text. Most fields have a getter and
 * a setter; productid and uid have setters only. Most names match parameters of
 * WZSDK.startFusionPay, which takes these values as separate strings rather than as this object.
 */
package com.renritix.model;

/**
 * 游戏传入的充值参数
 */
public class PaymentInfo {
	/**
	 * The only int field; its type matches AppConfig.appId.
	 */
	private int appid;
	private String appKey;
	private String amount;
	private String agent;
	private String billno;
	private String extrainfo;
	private String subject;
	private String istest;
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String serverid;
	private String productid;
	private String uid;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
