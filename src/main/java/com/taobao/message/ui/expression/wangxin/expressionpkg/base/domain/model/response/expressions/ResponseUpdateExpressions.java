/*
 * Result of updating expressions, carrying only the user id with a getter and setter.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions;

public class ResponseUpdateExpressions {
	public String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
