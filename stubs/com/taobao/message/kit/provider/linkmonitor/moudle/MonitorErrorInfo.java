// Stand-in for com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo: one failure that the message kit's link monitor reports (its code, message, the stage it happened in and the data source)
package com.taobao.message.kit.provider.linkmonitor.moudle;

import java.util.Map;

public class MonitorErrorInfo {
    public final String errorCode;
    public final String errorMsg;
    /** What came with the failure (a callback's error object); null when none. */
    public final Object errorObj;
    /** The stage that failed, e.g. "load_big_image". */
    public final String stage;
    public final String dataSource;
    public final Map<String, Object> ext;

    public MonitorErrorInfo(String errorCode, String errorMsg, String stage, String dataSource, Map<String, Object> ext) {
        this(errorCode, errorMsg, null, stage, dataSource, ext);
    }

    public MonitorErrorInfo(String errorCode, String errorMsg, Object errorObj, String stage, String dataSource, Map<String, Object> ext) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorObj = errorObj;
        this.stage = stage;
        this.dataSource = dataSource;
        this.ext = ext;
    }
}
