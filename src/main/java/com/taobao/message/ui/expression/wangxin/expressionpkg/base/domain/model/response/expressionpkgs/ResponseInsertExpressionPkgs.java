/*
 * Result of inserting expression packages, holding a user id and an error description; unlike the
 * delete result it does not extend MsgRoot.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs;

public class ResponseInsertExpressionPkgs {
	public String userId;

	public String getLid() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	private String mErrorDes;

	public String getmErrorDes() {
		return mErrorDes;
	}

	public void setmErrorDes(String mErrorDes) {
		this.mErrorDes = mErrorDes;
	}
	
}
