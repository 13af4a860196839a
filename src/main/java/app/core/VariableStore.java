/*
 * Process-wide static map from variable names to values, consulted by ScriptFiles.resolveValue for
 * "$(name)" references.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class VariableStore {
    private static Map<String, String> variables = new HashMap<>();

    public static void setVariable(String varName, String varValue){
        variables.put(varName, varValue);
    }

    public static String getVariable(String varName){
        // Null or empty names return null without a lookup.
        if (TextUtils.isEmpty(varName)) return null;
        return variables.get(varName);
    }
}
