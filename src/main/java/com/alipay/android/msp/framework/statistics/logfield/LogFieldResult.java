/*
 * Produces the "result" log field by joining four values: the raw result status, the last page, an
 * end code derived from that status, and the elapsed time in milliseconds. The end code is worked
 * out in getEndCode on each format call and partly depends on StatisticManager's current end code.
 * The elapsed time is fixed when setLogInitTime is called. Both therefore reflect the moment of
 * those calls rather than the moment of construction.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.framework.statistics.value.LogFieldEndCode;
import com.alipay.android.msp.pay.results.ResultStatus;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 内部字段格式为：result= joinFields(result lastpage endcode time) ，
 * 
 */
public class LogFieldResult extends LogField {
    public static transient volatile IpChange $ipChange;
    private String result = null;
    /**
     * Stays 0 until setLogInitTime runs, so format then emits "0" as the time.
     */
    private long costTime = 0;
    private String lastPage = null;

    public LogFieldResult() {
        super("result");
    }

    @Override
    public String format() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        } else {

            String defaultResultCode = getEndCode(result);

            return joinFields(result, lastPage, defaultResultCode, costTime + "");
        }
    }

    /**
     * Maps a result status string to an end code. An empty or null status gives "", and SUCCEEDED
     * or PAY_WAITING give the success code. FAILED or PARAMS_ERROR give the common server-error
     * code. Any other status uses StatisticManager's end code when it is positive, and the
     * user-exit code otherwise.
     */
    private String getEndCode(String resultStatus) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, resultStatus});
        } else {
            String defaultResultCode;
            if (TextUtils.isEmpty(resultStatus)) {
                defaultResultCode = "";
            } else {
                int status = 0;
                try {
                    status = Integer.parseInt(resultStatus);
                } catch (Exception e) {
                    LogUtil.printExceptionStackTrace(e);
                }
                if (status == ResultStatus.SUCCEEDED.getStatus()
                        || status == ResultStatus.PAY_WAITING.getStatus()) {
                    defaultResultCode = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_SUCCESS);
                } else if (status == ResultStatus.FAILED.getStatus()
                        || status == ResultStatus.PARAMS_ERROR.getStatus()) {
                    defaultResultCode = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_SERVERERROR_COMMON);
                } else {
                    int te = StatisticManager.getLogFieldEndCode();
                    // For example, a current end code of 0 or below falls back to the user-exit
                    // code.
                    defaultResultCode = te > 0 ? String.valueOf(te) : String
                            .valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_USEREXIT);
                }
            }
            return defaultResultCode;
        }
    }

    @Override
    public String getDefault() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this})
                : dashes(4);
    }

    @Override
    public String getPrefix() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this})
                : "";
    }

    public String getResult() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getResult.()Ljava/lang/String;", new Object[]{this})
                : orDash(result);
    }

    public void setResult(String result) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setResult.(Ljava/lang/String;)V", new Object[]{this, result});
        } else {
            this.result = result;
        }
    }

    public void setLastPage(String lastPage) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLastPage.(Ljava/lang/String;)V", new Object[]{this, lastPage});
        } else {
            this.lastPage = lastPage;
        }
    }

    public void setLogInitTime(long logInitTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLogInitTime.(J)V", new Object[]{this, new Long(logInitTime)});
        } else {
            // Records elapsed time as of this call; for example, an init time 1500 ms before now
            // stores 1500, and a later call overwrites it with a larger span.
            this.costTime = System.currentTimeMillis() - logInitTime;
        }
    }

}
