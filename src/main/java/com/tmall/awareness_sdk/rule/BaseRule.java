package com.tmall.awareness_sdk.rule;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 一个基础的规则
 */
public abstract class BaseRule implements Rule {

    protected String name;
    protected String description;
    protected String uuid;

    public BaseRule(String name, String description) {

        // A null or empty name or description falls back to the Rule defaults.
        String ruleName = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        String ruleDesc = TextUtils.isEmpty(description) ? DEFAULT_DESCRIPTION : description;

        this.name = ruleName;
        this.description = ruleDesc;
        // Each instance gets a fresh random UUID, which setUuid may replace.
        this.uuid = randomUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String randomUuid() {
        return UUID.randomUUID().toString();
    }

}
