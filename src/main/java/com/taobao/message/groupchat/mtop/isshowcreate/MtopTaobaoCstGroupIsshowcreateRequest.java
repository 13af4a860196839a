/*
 * Describes a request that asks whether the group entry should be shown. It carries only the API
 * name, version and ecode/session flags, with no call parameters.
 */
package com.taobao.message.groupchat.mtop.isshowcreate;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示群入口
 */

public class MtopTaobaoCstGroupIsshowcreateRequest implements IMTOPDataObject{
	/**
	* API名称
	**/
	private String API_NAME = "mtop.taobao.cst.group.isshowcreate";

	/**
	* 版本号
	**/
	private String VERSION = "1.0";

	/**
	* 是否需要ecode
	**/
	private boolean NEED_ECODE = true;

	/**
	* 是否需要session
	**/
	private boolean NEED_SESSION = true;
	/**
	 * As in the join request, these identifying values are per-instance fields with defaults, so
	 * the setters change only this object.
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * This explicit no-argument constructor does nothing, and the field initialisers alone set the
	 * defaults.
	 */
	public MtopTaobaoCstGroupIsshowcreateRequest(){

	}
}
