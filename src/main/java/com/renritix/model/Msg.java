/*
 * Holds a result flag and a message, with setters only, so values go in but cannot be read back
 * through it.
 */
package com.renritix.model;

/**
 * 只有结果和提示的返回
 */
public class Msg {
	private boolean result;
	private String msg;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
