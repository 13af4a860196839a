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

    public String getRuleId() {
        return uuid;
    }

    /** The trigger the engine runs the rule on, by name; none by default. */
    public String getTriggerName() {
        return null;
    }

    /** The trigger's settings for this rule. */
    public String getRuleParams() {
        return null;
    }

    /** Takes the data the trigger fired with; false when the rule does not apply to it. */
    public boolean parseResult(String result) throws Exception {
        return true;
    }

    /** The rule's action once its trigger fired. */
    public boolean onTriggered() throws Exception {
        return false;
    }

    @Override
    public boolean check() throws Exception {
        return onTriggered();
    }

    /** The engine's call when the trigger fires with its data. */
    @Override
    public boolean check(String result) throws Exception {
        return parseResult(result) && onTriggered();
    }

    private String randomUuid() {
        return UUID.randomUUID().toString();
    }

}
