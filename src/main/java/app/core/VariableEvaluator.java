package app.core;

import java.util.Map;

/**
 * Needs exactly two args, with args[1] naming the variable. Always returns null.
 */
public class VariableEvaluator extends BaseFunction {

    private EventBus3 eventBus;
    private Map<String, ComponentParser2> variables;

    public VariableEvaluator(EventBus3 eventBus, Map<String, ComponentParser2> variables) {
        this.eventBus = eventBus;
        this.variables = variables;
    }

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.p binder) {
        if (args != null && args.length == 2) {
            String variableName = String.valueOf(args[1]);

            // Unknown names send no event.
            if (variables != null && variables.containsKey(variableName)) {
                eventBus.sendVariableEvent(new VariableEvent(variableName, variables.get(variableName)));
            }
        }
        return null;
    }
}
