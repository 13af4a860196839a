/*
 * Result of updating expression packages. It carries the user id, the list of packages and an
 * error description, each with plain accessors.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.List;

public class ResponseUpdateExpressionPkgs {
	public String userId;
	public List<ExpressionPkg> mExpressionPkg;
	
	public String getLid() {
		return userId;
	}
	
	public List<ExpressionPkg> getmExpressionPkg() {
		return mExpressionPkg;
	}

	/**
	 * Stores the given list reference as is, so later changes by the caller show through
	 * getmExpressionPkg.
	 */
	public void setmExpressionPkg(List<ExpressionPkg> mExpressionPkg) {
		this.mExpressionPkg = mExpressionPkg;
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
