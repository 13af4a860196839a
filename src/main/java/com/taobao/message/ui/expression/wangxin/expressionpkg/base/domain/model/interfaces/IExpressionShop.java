/*
 * Accessor pair for one description text, the only data this interface declares.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces;

public interface IExpressionShop {
    String getDescription();
    void setDescription(String description);
}
