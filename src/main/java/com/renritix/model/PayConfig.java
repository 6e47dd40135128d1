/*
 * Holds the pay-config response: a result flag and msg, glod, money and rate as longs, and a list
 * of PayData pay options. It has setters only, so it is filled but not read through this class.
 */
package com.renritix.model;

import java.util.List;

/**
 * 充值配置的返回
 */
public class PayConfig {
	private boolean result;
	private String msg;
	private long glod;
	private long money;
	private long rate;
	private List<PayData> paylist;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setGlod(long glod) {
		this.glod = glod;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setRate(long rate) {
		this.rate = rate;
	}

	public void setPaylist(List<PayData> paylist) {
		this.paylist = paylist;
	}
}
