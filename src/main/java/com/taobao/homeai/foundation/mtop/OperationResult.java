package com.taobao.homeai.foundation.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Two independent result fields: boolean isSuccess and String success. Setting one never changes
 * the other, so callers must read the one the server fills.
 */
public class OperationResult implements Serializable, IMTOPDataObject {
	/**
	 * Fixed so serialized instances stay readable; changing it breaks deserializing earlier data.
	 */
	private static final long serialVersionUID = -7405719299395506387L;
	private long id;
	private boolean isSuccess;
	private String success;
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the isSuccess
	 */
	public boolean isIsSuccess() {
		return isSuccess;
	}
	/**
	 * @param isSuccess the isSuccess to set
	 */
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	/**
	 * @return the success
	 */
	public String getSuccess() {
		return success;
	}
	/**
	 * @param success the success to set
	 */
	public void setSuccess(String success) {
		this.success = success;
	}
	
}
