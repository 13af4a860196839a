/*
 * Holds the parameters of one group rebase request to the mtop API named in API_NAME, version 1.0,
 * with the ecode and session flags set to true. GroupRebaseBusiness fills in the account id,
 * access key and secret, sync data type, index and step size before handing this object to the
 * remote business layer.
 */
package com.taobao.message.group_adapter.sync_adapter.business.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupRebaseRequest implements IMTOPDataObject {

	/**
	 * API_NAME, VERSION, NEED_ECODE and NEED_SESSION are instance fields with setters, so they can
	 * be changed on a single request object.
	 */
	private String API_NAME = "mtop.taobao.wireless.amp2.im.group.rebase";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * Request parameters stay null or 0 until they are set; index and stepSize are longs, while
	 * GroupRebaseBusiness passes int values.
	 */
	private String opAccountId = null;
	private String accessKey = null;
	private String syncDataType = null;
	/** 支持int64 **/
	private long stepSize = 0L;
	/** 支持int64 **/
	private long index = 0L;
	private String accessSecret = null;

	/**
	 * @return the API_NAME
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * @param api_name
	 *            the API_NAME to set
	 */
	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}

	/**
	 * @return the VERSION
	 */
	public String getVERSION() {
		return VERSION;
	}

	/**
	 * @param version
	 *            the VERSION to set
	 */
	public void setVERSION(String version) {
		VERSION = version;
	}

	/**
	 * @return the NEED_ECODE
	 */
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	/**
	 * @param needEcode
	 *            the NEED_ECODE to set
	 */
	public void setNEED_ECODE(boolean needEcode) {
		NEED_ECODE = needEcode;
	}

	/**
	 * @return the NEED_SESSION
	 */
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	/**
	 * @param needSession
	 *            the NEED_SESSION to set
	 */
	public void setNEED_SESSION(boolean needSession) {
		NEED_SESSION = needSession;
	}

	public String getOpAccountId() {
		return this.opAccountId;
	}

	public void setOpAccountId(String value) {
		this.opAccountId = value;
	}

	public String getAccessKey() {
		return this.accessKey;
	}

	public void setAccessKey(String value) {
		this.accessKey = value;
	}

	public String getSyncDataType() {
		return this.syncDataType;
	}

	public void setSyncDataType(String value) {
		this.syncDataType = value;
	}

	public long getStepSize() {
		return this.stepSize;
	}

	public void setStepSize(long value) {
		this.stepSize = value;
	}

	public long getIndex() {
		return this.index;
	}

	public void setIndex(long value) {
		this.index = value;
	}

	public String getAccessSecret() {
		return this.accessSecret;
	}

	public void setAccessSecret(String value) {
		this.accessSecret = value;
	}

}
