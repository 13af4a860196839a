/*
 * Message that carries the state of one expression package's download and unzip: the package, its
 * expressions, an integer progress and an error value. Every field is public and also has a getter
 * and setter. Direct field access and the accessors therefore read and write the same value, and
 * neither path checks its input.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;

import java.util.List;

public class ResponseDownloadUnzipExpressionPkg extends MsgRoot {

    /**
     * Stores the list reference it is given, so later changes the caller makes to that list show
     * up in this message.
     */
    public List<Expression> list;
    public ExpressionPkg expressionPkg;
    /**
     * No range is enforced here; the int defaults to 0 until setProgress or a direct write assigns
     * it.
     */
    public int progress;
    /**
     * Null unless set, and nothing in this class ties it to progress or list, so a reader must
     * check each field on its own.
     */
    public ExpressionPkgDownloadUnzipError expressionPkgsPrepareError;

    public ExpressionPkgDownloadUnzipError getExpressionPkgsPrepareError() {
        return expressionPkgsPrepareError;
    }

    public void setExpressionPkgsPrepareError(ExpressionPkgDownloadUnzipError expressionPkgsPrepareError) {
        this.expressionPkgsPrepareError = expressionPkgsPrepareError;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<Expression> getList() {
        return list;
    }

    public void setList(List<Expression> list) {
        this.list = list;
    }

    public ExpressionPkg getExpressionPkg() {
        return expressionPkg;
    }

    public void setExpressionPkg(ExpressionPkg expressionPkg) {
        this.expressionPkg = expressionPkg;
    }

}
