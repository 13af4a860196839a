/*
 * Result of deleting expression packages: a user id and an error description, both null until set,
 * added on top of MsgRoot.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.MsgRoot;

public class ResponseDeleteExpressionPkgs extends MsgRoot {
	public String userId;

	/**
	 * Reads userId, the value stored by setUserId.
	 */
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
