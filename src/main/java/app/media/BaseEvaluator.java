package app.media;

import java.util.Arrays;
import java.util.List;

/**
 * A template's data function: the engine hands it the arguments written in the template and the
 * context of the data being bound, and shows what it returns.
 */
public abstract class BaseEvaluator {

    public Object evaluate(List args, EvalContext context) {
        return null;
    }

    /**
     * An expression's comma-separated arguments, evaluated for the current data (valueObj) and
     * the page's original data (originObj).
     */
    public Object resolveValue(String paramName, String dataType, Object valueObj, Object originObj) {
        List args = paramName == null ? null : Arrays.asList(paramName.split(","));
        return evaluate(args, new EvalContext.Builder().setValue(valueObj).setFirst(originObj).build());
    }
}
