/*
 * Message that returns a user's packages as IXExpressionPkg instances together with the userId
 * they belong to.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPkg;

import java.util.List;

/**
 * 获取所有可使用的表情包
 */
public class ResponseGetAllExpressionPkgs extends MsgRoot {

    /**
     * Typed on the IXExpressionPkg interface, while the other package responses hold concrete
     * ExpressionPkg objects, so readers see only that interface's members.
     */
    public List<IXExpressionPkg> expressionPkgs;
    public String userId;

    public String getUserId() {
        return userId;
    }

    public List<IXExpressionPkg> getExpressionPkgs() {
        return expressionPkgs;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExpressionPkgs(List<IXExpressionPkg> expressionPkgs) {
        this.expressionPkgs = expressionPkgs;
    }
}
