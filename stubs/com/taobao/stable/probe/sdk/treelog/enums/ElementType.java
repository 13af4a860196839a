// Stand-in for com.taobao.stable.probe.sdk.treelog.enums.ElementType, a class that the first commit uses and holds in no file of its package, written from its callers: whether a branch or leaf report stands alone (independent) or is a phase of a combined element.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum ElementType {
    Independent, Combined
}
