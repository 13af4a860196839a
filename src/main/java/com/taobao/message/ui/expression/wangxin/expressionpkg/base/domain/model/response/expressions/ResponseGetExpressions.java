/*
 * Result of fetching expressions. It extends MsgRoot and carries the user id and a list of
 * IXExpression items, exposed through public fields as well as getters and setters.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.MsgRoot;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;

import java.util.List;

public class ResponseGetExpressions extends MsgRoot {
	public String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public List<IXExpression> list;

	public List<IXExpression> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list reference; no copy is made.
	 */
	public void setList(List<IXExpression> list) {
		this.list = list;
	}
	
}
