// Stand-in for com.taobao.message.biz.orm.po.expression.ExpressionPkgUnionDaoEntity, a class that the first commit uses and holds in no file of its package, written from its callers: one stored value of the expression packages by its key (such as "USER_EXPRESSION_PKGS", the user's package list as JSON), a row of the ExpressionPkgUnionDao table (ExpressionPkgUnionDaoEntityDao).
package com.taobao.message.biz.orm.po.expression;

import java.io.Serializable;

/**
 * one stored value of the expression packages by its key (such as "USER_EXPRESSION_PKGS", the user's package list as JSON), a row of the ExpressionPkgUnionDao table (ExpressionPkgUnionDaoEntityDao).
 */
public class ExpressionPkgUnionDaoEntity implements Serializable {

    public String key;
    public String value;

    public ExpressionPkgUnionDaoEntity() {
    }

    public ExpressionPkgUnionDaoEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
