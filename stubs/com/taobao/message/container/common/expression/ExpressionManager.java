// Stand-in for com.taobao.message.container.common.expression.ExpressionManager, a class that the first commit uses and holds in no file of its package, written from its callers: The expression engines of the container by name ("rhino", "wvuc"); a name with no engine gives null, and callers then bind the plain parameters only.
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
    /** the script functions (by name) that every evaluated expression may call */
    private final Map<String, String> mJDFFuncs = new ConcurrentHashMap<>();

    public static ExpressionManager instance() {
        return INSTANCE;
    }

    public void registerExpressionEngine(String name, IExpression engine) {
        mEngines.put(name, engine);
    }

    public IExpression getExpressionEngine(String name) {
        return name == null ? null : mEngines.get(name);
    }

    public void registerJDFFunc(String name, String function) {
        mJDFFuncs.put(name, function);
    }

    /** The script of all functions registered, to go in front of an expression. */
    public String getAllJDFFunc() {
        StringBuilder functions = new StringBuilder();
        for (String function : mJDFFuncs.values()) {
            functions.append(function).append(';');
        }
        return functions.toString();
    }
}
