// Stand-in for the crash reporter adapter's grouping kinds (com.alibaba.motu.crashreportadapter.module.AggregationType), named as the error reporting SDK's.
package com.alibaba.motu.crashreportadapter.module;

public enum AggregationType {
    STACK, CONTENT
}
