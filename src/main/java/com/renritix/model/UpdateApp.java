/*
 * Holds the update-check response: the result flag and msg, the announcement status and URL, the
 * update text, whether a new version exists, its URL and the update type. Both announcement fields
 * have setters and no getters.
 */
package com.renritix.model;

/**
 * 更新接口的返回
 */
public class UpdateApp {
	private boolean result;
	private String msg;
	private boolean announcemenstatus;
	private String announcementurl;
	private String updatecontent;
	/**
	 * A boxed Boolean, so it stays null until it is set. Using it directly in a condition while it
	 * is null throws NullPointerException.
	 */
	private Boolean newversion;
	private String versionurl;
	private String updatetype;

	public boolean getResult() {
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

	public void setAnnouncemenstatus(boolean announcemenstatus) {
		this.announcemenstatus = announcemenstatus;
	}

	public void setAnnouncementurl(String announcementurl) {
		this.announcementurl = announcementurl;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	public Boolean getNewversion() {
		return newversion;
	}

	public void setNewversion(Boolean newversion) {
		this.newversion = newversion;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

	public String getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}
}
