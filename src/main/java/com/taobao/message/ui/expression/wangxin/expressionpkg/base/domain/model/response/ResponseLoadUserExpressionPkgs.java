/*
 * Message pairing a userId with that user's list of ExpressionPkg objects. It exposes public
 * fields as well as accessors.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.List;

public class ResponseLoadUserExpressionPkgs extends MsgRoot {
    public String userId;
    public List<ExpressionPkg> list;

    /**
     * Returns the userId field; no field named lid exists, so this getter and setUserId share the
     * same value.
     */
    public String getLid() {
        return userId;
    }

    public List<ExpressionPkg> getList() {
        return list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setList(List<ExpressionPkg> list) {
        this.list = list;
    }
}
