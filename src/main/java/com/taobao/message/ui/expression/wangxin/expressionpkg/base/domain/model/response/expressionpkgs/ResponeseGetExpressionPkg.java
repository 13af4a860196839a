/*
 * Holds the result of fetching one expression package. It extends MsgRoot with the package and the
 * user id it was read for, as plain fields with accessors and no validation.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.MsgRoot;

public class ResponeseGetExpressionPkg extends MsgRoot {
	
	public ExpressionPkg expressionPkg;
	public String userId;
	
	/**
	 * Returns userId, since there is no separate lid field.
	 */
	public String getLid() {
		return userId;
	}
	
	public void setExpressionPkg(ExpressionPkg expressionPkg) {
		this.expressionPkg = expressionPkg;
	}
	
	public ExpressionPkg getExpressionPkg() {
		return expressionPkg;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
