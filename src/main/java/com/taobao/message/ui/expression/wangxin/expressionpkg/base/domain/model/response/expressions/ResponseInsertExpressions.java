/*
 * Result of inserting expressions, holding a user id returned by getLid and an error description
 * set through setErrorDes, neither checked for null.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions;

public class ResponseInsertExpressions {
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
}
