/*
 * Condition with a type, key, operation and expected value, all strings set only in the
 * constructor. a, b and c return key, operation and value. LUEStrategy.a reads them to test each
 * condition against a parameter map. No accessor exposes type.
 */
package com.alibaba.liquidue.model;

import com.android.alibaba.ip.runtime.IpChange;

public class LUECondition {
    public static transient volatile IpChange $ipChange;
    /**
     * Names the operation that LUEStrategy.a accepts, although that method compares against the
     * literal "equal" rather than this constant.
     */
    public static final String OPERATION_EQUAL = "equal";
    private String key;
    private String operation;
    private String value;
    private String type;

    /**
     * The argument order differs from the field order: type comes first and value last, so callers
     * must pass key and operation in the middle.
     */
    public LUECondition(String type, String key, String operation, String value) {
        this.type = type;
        this.key = key;
        this.operation = operation;
        this.value = value;
    }

    public String a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.key;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public String b() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.operation;
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public String c() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.value;
        }
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
    }
}
