// Stand-in for com.taobao.message.chat.component.expression.base.ExpressionPackageVO, a class that the first commit uses and holds in no file of its package, written from its callers: The chat's expression package as its panel shows it: the panel's package (rows, pages, expressions) with the roaming package's id and roam id, by which a package made from a roaming one is brought up to date ("instantiate_expressionpkg", ExpressionFeature).
package com.taobao.message.chat.component.expression.base;

/**
 * The chat's expression package as its panel shows it: the panel's package (rows, pages,
 * expressions) with the roaming package's id and roam id, by which a package made from a roaming
 * one is brought up to date ("instantiate_expressionpkg", ExpressionFeature).
 */
public class ExpressionPackageVO extends com.taobao.message.ui.expression.base.ExpressionPackageVO {
    public Long pid;
    public String roamId;
}
