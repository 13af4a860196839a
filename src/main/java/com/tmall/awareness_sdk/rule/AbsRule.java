package com.tmall.awareness_sdk.rule;

/**
 * A rule that the awareness engine runs when its trigger (named by getTriggerName, set up with
 * getTriggerParams) fires: the engine's check hands the trigger's data to parseTriggerData, then
 * runs execute. Its id is its uuid.
 */
public abstract class AbsRule extends BaseRule {

    public AbsRule(String name, String description) {
        super(name, description);
    }

    public String getId() {
        return getUuid();
    }

    public abstract String getTriggerName();

    public abstract String getTriggerParams();

    public abstract boolean parseTriggerData(String data) throws Exception;

    public abstract boolean execute() throws Exception;

    @Override
    public boolean check() throws Exception {
        return execute();
    }

    @Override
    public boolean check(String data) throws Exception {
        return parseTriggerData(data) && execute();
    }
}
