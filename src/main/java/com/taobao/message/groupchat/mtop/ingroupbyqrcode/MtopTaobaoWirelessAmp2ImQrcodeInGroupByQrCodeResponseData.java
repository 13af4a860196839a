/*
 * Payload of the join-by-QR-code reply, made of three string fields with plain accessors.
 */
package com.taobao.message.groupchat.mtop.ingroupbyqrcode;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 通过二维码加群
 */

public class MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData implements IMTOPDataObject{

		private String actionCode;

		/**
		 * success is a String rather than a boolean, so callers compare its text instead of
		 * testing a flag. Each field stays null unless it is set.
		 */
		private String success;

		private String actionInfo;

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getActionInfo() {
		return actionInfo;
	}

	public void setActionInfo(String actionInfo) {
		this.actionInfo = actionInfo;
	}

}
