package com.taobao.message.container.common.expression;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The expression engines of the container by name ("rhino", "wvuc"); a name with no engine
 * gives null, and callers then bind the plain parameters only.
 */
public class ExpressionManager {
    private static final ExpressionManager INSTANCE = new ExpressionManager();
    private final Map<String, IExpression> mEngines = new ConcurrentHashMap<>();

    public static ExpressionManager instance() {
        return INSTANCE;
    }

    public void registerExpressionEngine(String name, IExpression engine) {
        mEngines.put(name, engine);
    }

    public IExpression getExpressionEngine(String name) {
        return name == null ? null : mEngines.get(name);
    }
}
