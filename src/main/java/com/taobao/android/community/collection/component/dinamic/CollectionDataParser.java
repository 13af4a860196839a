/*
 * Resolves a template expression to a value held in StateHub, and returns a fallback when none is
 * found. evaluate takes three arguments: the fallback text, a state key and a path of the form
 * namespace_field. fetchStoredValue splits the path with splitKey, reads the state for that
 * namespace and key, and returns either the whole state or one field read from its JSON form.
 */
package com.taobao.android.community.collection.component.dinamic;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import app.media.BaseEvaluator;
import app.media.EvalContext;
import app.media.StateHub;

public class CollectionDataParser extends BaseEvaluator {


    /**
     * When non-null, each method here hands its arguments to this object's ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String DATA_PARSER_EVENTIDENTIFIER = "stateHubData";

    @Override
    public Object evaluate(List args, EvalContext context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("a.(Ljava/util/List;Ltb/cfq;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args != null && !args.isEmpty() && args.size() >= 3) {
            Object storedValue = this.fetchStoredValue(args.get(1).toString(), args.get(2).toString());
            Object result;
            // A missing state, a missing field and a JSON parse failure all give null here, so
            // each case returns argument 0 as a string.
            if (storedValue == null) {
                result = args.get(0).toString();
            } else {
                result = storedValue;
            }

            return result;
        } else {
            // A null list or fewer than three arguments give null, not the fallback.
            return null;
        }
    }

    private Object fetchStoredValue(String stateKey, String path) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, stateKey, path});
        } else {
            Pair keyParts = this.splitKey(path);
            Object state = StateHub.getInstance().getState((String)keyParts.first, stateKey);
            if (state == null) {
                return null;
            } else if (TextUtils.isEmpty((CharSequence)keyParts.second)) {
                return state;
            } else {
                try {
                    // For path "collection_count", the state's string form is parsed as a JSON
                    // object and its "count" entry is returned as a string; text that is not a
                    // JSON object lands in the catch and gives null.
                    Object value = JSONObject.parseObject(state.toString()).getString((String)keyParts.second);
                    return value;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    private Pair<String, String> splitKey(String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Pair<String, String>) change.ipc$dispatch("a.(Ljava/lang/String;)Landroid/util/Pair;", new Object[]{this, key});
        } else {
            // Only exactly two parts give a field: "a_b" gives ("a","b"), while "a" or "a_b_c"
            // keep only "a" with an empty field, so the whole state is returned; String.split
            // drops trailing empty parts, so "a_" also gives an empty field.
            String[] parts = key.split("_");
            if (parts.length == 2) {
                return new Pair(parts[0], parts[1]);
            } else {
                return new Pair(parts[0], "");
            }
        }
    }

    public static Object ipc$super(CollectionDataParser parser, String methodName, Object... args) throws InstantReloadException {
        switch(methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/community/collection/component/dinamic/b"));
        }
    }
}
