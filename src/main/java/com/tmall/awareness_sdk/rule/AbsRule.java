package com.tmall.awareness_sdk.rule;

/**
 * A rule in the form the Weex sensor module writes: its trigger's settings (getTriggerParams),
 * the trigger's data (parseTriggerData) and its action (execute) are the engine's rule calls
 * under other names. Its id is its uuid.
 */
public abstract class AbsRule extends BaseRule {

    public AbsRule(String name, String description) {
        super(name, description);
    }

    public String getId() {
        return getUuid();
    }

    @Override
    public abstract String getTriggerName();

    public abstract String getTriggerParams();

    public abstract boolean parseTriggerData(String data) throws Exception;

    public abstract boolean execute() throws Exception;

    @Override
    public String getRuleParams() {
        return getTriggerParams();
    }

    @Override
    public boolean parseResult(String result) throws Exception {
        return parseTriggerData(result);
    }

    @Override
    public boolean onTriggered() throws Exception {
        return execute();
    }
}
