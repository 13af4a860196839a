// Stand-in for the error reporting SDK's error record (com.alibaba.ha.bizerrorreporter.module.BizErrorModule): business, kind, type, body, version, page, two detail strings, extra args, thread.
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public String a;
    public AggregationType b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public java.util.Map<String, Object> i;
    public String j;
    public Throwable k;
    public Thread l;
}
