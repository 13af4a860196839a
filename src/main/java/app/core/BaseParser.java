package app.core;

import java.util.List;

/**
 * A template function of the Dinamic engine, registered by name: its value for the arguments the
 * template gives.
 */
public abstract class BaseParser {

    public abstract Object evalWithArgs(List args, DynamicParams params);

    /**
     * An expression's comma-separated arguments, evaluated for the data being bound (data), as
     * app/media's BaseEvaluator does.
     */
    public Object resolveValue(String args, String dataType, Object data, Object originData) {
        List list = args == null ? null : java.util.Arrays.asList(args.split(","));
        DynamicParams params = new DynamicParams();
        params.setData(data);
        return evalWithArgs(list, params);
    }
}
