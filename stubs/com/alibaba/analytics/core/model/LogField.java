// Stand-in for the analytics SDK's event field names (com.alibaba.analytics.core.model.LogField).
package com.alibaba.analytics.core.model;

public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3, ARGS, IMEI
}
