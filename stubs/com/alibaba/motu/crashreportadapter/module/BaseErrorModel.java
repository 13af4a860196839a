// Stand-in for the crash reporter adapter's error model base (com.alibaba.motu.crashreportadapter.module.BaseErrorModel): how the error is grouped, and its business (a type, else a name).
package com.alibaba.motu.crashreportadapter.module;

public class BaseErrorModel extends ErrorModel {
    public AggregationType aggregationType;
    public BusinessType businessType;
    public String businessTypeName;
}
