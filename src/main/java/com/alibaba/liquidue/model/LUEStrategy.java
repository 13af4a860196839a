/*
 * Holds one strategy: a name, key, target, url, JSONObject params, a status parsed from text and a
 * list of conditions. The constructor maps the status text to STATUS, and the single-letter
 * accessors return the fields unchanged. a(Map) decides whether the strategy applies to a
 * parameter map by testing each LUECondition in list order. Every method forwards to the $ipChange
 * hook when one is set, passing its signature string, this and any arguments.
 */
package com.alibaba.liquidue.model;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LUEStrategy {
    public static transient volatile IpChange $ipChange;
    private String name;
    private String key;
    private String target;
    private JSONObject params;
    private String url;
    private String statusText;
    /**
     * Null when statusText was neither "running" nor "stop".
     */
    private STATUS status;
    private List<LUECondition> conditions;

    /**
     * The two states the constructor can parse from statusText. Any other text leaves the status
     * null rather than mapping to one of these.
     */
    public enum STATUS {
        RUNNING, STOP;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(STATUS status, String signature, Object... args) throws InstantReloadException {
            signature.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "com/alibaba/liquidue/model/LUEStrategy$STATUS"));
        }
    }

    /**
     * Accessors a to g return status, params, statusText, name, key, target and url. a() shares
     * its name with the matching method a(Map) below.
     */
    public STATUS a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.status;
        }
        return (STATUS) ipChange.ipc$dispatch("a.()Lcom/alibaba/liquidue/model/LUEStrategy$STATUS;", new Object[]{this});
    }

    public JSONObject b() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.params;
        }
        return (JSONObject) ipChange.ipc$dispatch("b.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public String c() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.statusText;
        }
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
    }

    public String d() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.name;
        }
        return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
    }

    public String e() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.key;
        }
        return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
    }

    public String f() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.target;
        }
        return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
    }

    public String g() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.url;
        }
        return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The parameter order differs from the field order: statusText is second, url fourth and
     * target fifth, so callers must pass them in exactly this order.
     */
    public LUEStrategy(String name, String statusText, String key, String url, String target, JSONObject params, List<LUECondition> conditions) {
        this.name = name;
        this.key = key;
        this.target = target;
        this.params = params;
        this.url = url;
        this.statusText = statusText;
        // Matching is exact and case-sensitive, so "Running" leaves status null. A null statusText
        // throws NullPointerException here, and the object is not constructed.
        if (statusText.equals("running")) {
            this.status = STATUS.RUNNING;
        } else if (statusText.equals("stop")) {
            this.status = STATUS.STOP;
        }
        // The list is stored as given. A null list is accepted here but makes a(Map) throw
        // NullPointerException when it calls iterator().
        this.conditions = conditions;
    }

    // True only if every condition is an equality check and all of them match the map.
    public boolean a(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The outer while(true) runs only once: the inner loop either returns early, or it
            // ends and the method returns allMatch.
            Iterator<LUECondition> iterator = this.conditions.iterator();
            boolean result = false;
            while (true) {
                boolean allMatch = true;
                while (iterator.hasNext()) {
                    LUECondition condition = iterator.next();
                    // Any operation other than "equal", including a null one, ends the test at
                    // once with false (result is never changed), whatever earlier conditions gave.
                    if (!"equal".equals(condition.b())) {
                        return result;
                    }
                    // Compares each value with map.get(key) through String.equals, so a non-String
                    // entry never matches: value "1" against Integer 1 is false. A missing key
                    // yields null and no match, and a null condition value throws
                    // NullPointerException. Once allMatch turns false it stays false, but the loop
                    // continues, so a later non-equal operation can still return early.
                    if (!allMatch || !condition.c().equals(map.get(condition.a()))) {
                        allMatch = false;
                    }
                }
                // Example: conditions [(k, equal, "a")] with map {k="a"} return true, and with
                // {k="b"} return false. An empty condition list returns true.
                return allMatch;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{this, map})).booleanValue();
        }
    }
}
