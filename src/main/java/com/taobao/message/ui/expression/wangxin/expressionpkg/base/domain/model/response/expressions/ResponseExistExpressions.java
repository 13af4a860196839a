/*
 * Result of checking whether expressions exist, carrying the answer flag with a user id and an
 * error description.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions;

public class ResponseExistExpressions {
	public String userId;

	public String getLid() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	private String mErrorDes;
	
	public void setErrorDes(String mErrorDes) {
		this.mErrorDes = mErrorDes;
	}

	public String getmErrorDes() {
		return mErrorDes;
	}
	
	/**
	 * Public, so it can be set directly, and false until assigned.
	 */
	public boolean exist;
	
	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	
}
