// Stand-in for com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType, a class that the first commit uses and holds in no file of its package, written from its callers: the phase a combined element's report stands for: its start, a step of it, or its end, in that order by code.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum ElementCombinedType {
    Start(0), Procedure(1), End(2);

    public final int code;

    ElementCombinedType(int code) {
        this.code = code;
    }
}
