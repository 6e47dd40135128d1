/*
 * One pay option, with overdrawn, paychar and payname, set through setters and with no getters.
 */
package com.renritix.model;

/**
 * 充值方式
 */
public class PayData {
	private long overdrawn;
	private String paychar;
	private String payname;

	public void setOverdrawn(long overdrawn) {
		this.overdrawn = overdrawn;
	}

	public void setPaychar(String paychar) {
		this.paychar = paychar;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}
}
