/*
 * Rule base that leaves the category subtitle and a category UUID for each subclass to supply.
 */
package com.tmall.awareness_sdk.rule;

public abstract class CategorizedRule extends BaseRule {

    public CategorizedRule(String name, String description) {
        super(name, description);
    }

    /**
     * 获得分类的副标题
     */
    public abstract String getSubtitle();

    /**
     * 生成分类的UUID
     */
    public abstract String generateUuid();
}
