/*
 * Message made of public fields only: a package list, a hasMore flag, a gmtTime string and a
 * userId.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.List;

public class ResponseLoadExpressionPkgs extends MsgRoot {
    public List<ExpressionPkg> list;
    /**
     * Starts true and stays true unless whoever fills the message sets it false.
     */
    public boolean hasMore = true;
    public String gmtTime;
    public String userId;
}
