/*
 * Holds the parameters for a request that joins a group through a QR code. The API name, version
 * and ecode/session flags identify the call. Six string parameters start as null until a caller
 * sets them. Each getter and setter reads or writes one field directly, with no checks.
 */
package com.taobao.message.groupchat.mtop.ingroupbyqrcode;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 通过二维码加群
 */

public class MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeRequest implements IMTOPDataObject{
	/**
	* API名称
	**/
	private String API_NAME = "mtop.taobao.wireless.amp2.im.qrcode.inGroupByQrCode";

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
	 * These six parameters are plain strings with no defaults, so any left unset stays null.
	 * groupUserDTO and bizCtx are also typed as String, so any structured content has to be passed
	 * as text.
	 */
	private String groupUserDTO = null;
	private String accessKey = null;
	private String accessSecret = null;
	private String qrcodeKey = null;
	private String invitorId = null;
	private String bizCtx = null;
	/**
	 * The API name and version are per-instance fields with setters, not constants, so changing
	 * them on one request object leaves every other instance with the defaults.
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
	public String getGroupUserDTO() {
		return groupUserDTO;
	}
	public void setGroupUserDTO(String value) {
		this.groupUserDTO = value;
	}
	public String getAccessKey() {
		return accessKey;
	}
	public void setAccessKey(String value) {
		this.accessKey = value;
	}
	public String getAccessSecret() {
		return accessSecret;
	}
	public void setAccessSecret(String value) {
		this.accessSecret = value;
	}
	public String getQrcodeKey() {
		return qrcodeKey;
	}
	public void setQrcodeKey(String value) {
		this.qrcodeKey = value;
	}
	public String getInvitorId() {
		return invitorId;
	}
	public void setInvitorId(String value) {
		this.invitorId = value;
	}
	public String getBizCtx() {
		return bizCtx;
	}
	public void setBizCtx(String value) {
		this.bizCtx = value;
	}

}
