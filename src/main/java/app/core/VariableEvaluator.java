/*
 * Template function that posts a HandlerEvent for a registered variable name. It always returns
 * null.
 */
package app.core;

import java.util.Map;

import app.media.BaseFunction;
import app.media.EventBus2;
import app.media.EventHandler;
import app.media.HandlerEvent;

public class VariableEvaluator extends BaseFunction {

    private EventBus2 eventBus;
    private Map<String, EventHandler> variables;

    public VariableEvaluator(EventBus2 eventBus, Map<String, EventHandler> variables) {
        this.eventBus = eventBus;
        this.variables = variables;
    }

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q binder) {
        // Only calls with exactly two args act, and the name is read from args[1].
        if (args != null && args.length == 2) {
            String variableName = String.valueOf(args[1]);

            // Unregistered names post nothing.
            if (variables != null && variables.containsKey(variableName)) {
                eventBus.post(new HandlerEvent(variableName, variables.get(variableName)));
            }
        }
        return null;
    }
}
