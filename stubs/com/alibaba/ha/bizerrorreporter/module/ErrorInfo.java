// Stand-in for the error reporting SDK's error record (com.alibaba.ha.bizerrorreporter.module.ErrorInfo): grouping, the serialized report, business, page, stack, thread, throwable, tags, category, extras.
package com.alibaba.ha.bizerrorreporter.module;

import java.util.Map;

public class ErrorInfo {
    public AggregationType aggregationType;
    public String serializedReport;
    public String bizVersion;
    public String bizName;
    public String stack;
    public String pageName;
    public Thread thread;
    public Throwable throwable;
    public String tag;
    public String subTag;
    public String category;
    public Map<String, Object> extras;
}
