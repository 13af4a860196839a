/*
 * Contract every rule meets: two check forms, plus default name and description that BaseRule
 * falls back to.
 */
package com.tmall.awareness_sdk.rule;

/**
 * 一个规则的定义，包含检查方法
 */

public interface Rule {

    static final String DEFAULT_NAME = "ruleName";
    static final String DEFAULT_DESCRIPTION = "ruleDesc";

    public boolean check() throws Exception;

    /**
     * 检查
     */
    public boolean check(String uuid) throws Exception;
}
