// Stand-in for com.taobao.message.biz.orm.po.expression.ExpressionShopEntity, a class that the first commit uses and holds in no file of its package, written from its callers: the shop details of one expression, a row of the ExpressionShop table (ExpressionShopEntityDao).
package com.taobao.message.biz.orm.po.expression;

import java.io.Serializable;

/**
 * the shop details of one expression, a row of the ExpressionShop table (ExpressionShopEntityDao).
 */
public class ExpressionShopEntity implements Serializable {

    public Long pid;
    public Long expressionId;
    public String description;

    public ExpressionShopEntity() {
    }

    public ExpressionShopEntity(Long pid, Long expressionId, String description) {
        this.pid = pid;
        this.expressionId = expressionId;
        this.description = description;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
