/*
 * Message holding the detail of one expression package: a success flag, an error tip, the package,
 * its expression list and a userId. The fields are public and also have accessors, so both ways
 * reach the same state.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.List;

public class ResponseGetExpressionPkgDetail extends MsgRoot {
    public String userId;
    /**
     * Defaults to false, so a message reads as failed until setSuc(true) is called; errorTip stays
     * null unless it is set.
     */
    public boolean suc;
    public String errorTip;
    public ExpressionPkg expressionPkg;
    public List<Expression> list;

    /**
     * There is no separate lid field: this getter returns userId, the same value setUserId writes.
     */
    public String getLid() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public ExpressionPkg getExpressionPkg() {
        return expressionPkg;
    }

    public void setExpressionPkg(ExpressionPkg expressionPkg) {
        this.expressionPkg = expressionPkg;
    }

    public List<Expression> getList() {
        return list;
    }

    public void setList(List<Expression> list) {
        this.list = list;
    }
}
