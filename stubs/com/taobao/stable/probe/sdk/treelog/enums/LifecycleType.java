// Stand-in for com.taobao.stable.probe.sdk.treelog.enums.LifecycleType, a class that the first commit uses and holds in no file of its package, written from its callers: the page event a root report stands for: entering, coming to the front, going to the back, leaving.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum LifecycleType {
    Enter, Foreground, Backstage, Exit
}
