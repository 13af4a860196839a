// Stand-in for the crash/error reporting SDK's grouping kinds (com.alibaba.ha.bizerrorreporter.module.AggregationType).
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK, CONTENT
}
