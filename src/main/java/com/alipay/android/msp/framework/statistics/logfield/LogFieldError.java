/*
 * Builds one "error" log record holding an error type, code and message, plus the time at which
 * the record was created, and renders them as four joined values. Constructors stamp the time
 * first and then set the other fields, routing the message through setErrorMsg so it is filtered.
 * Static helpers turn a Throwable into one line with " 》 " between parts. getStackTraceMessage
 * gives full traces of the throwable and its cause, while getStackTraceSimpleMessage gives a
 * trimmed trace of only one of them.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 错误事件 错误事件, error
 * 错误事件名称、错误码、错误信息、时间
 */
public class LogFieldError extends LogField {
    public static transient volatile IpChange $ipChange;

    /**
     * One formatter is shared by all instances, and SimpleDateFormat is not thread-safe, which is
     * why the constructor locks on it while formatting.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    private String errorType;
    private String errorCode;
    private String errorMsg;
    private String time;

    public LogFieldError() {
        super("error");
        this.supportArray = true;
        synchronized (timeFormat) {
            // Time is captured once here in HH:mm:ss.SSS with the default locale, e.g.
            // "14:03:07.045", and no method changes it afterwards.
            this.time = timeFormat.format(new Date());
        }

    }

    /**
     * 错误日志.
     * @param errorType 错误类型.
     * @param errorCode 错误码.
     * @param exp 异常.
     * @param errorMsg 错误消息.
     */
    public LogFieldError(String errorType, String errorCode, Throwable exp, String errorMsg) {
        // A null exp makes getStackTraceMessage return "", so the message ends in a trailing
        // space; a null errorMsg becomes the text "null".
        this(errorType, errorCode, errorMsg + " " + getStackTraceMessage(exp));
    }

    /**
     * 错误日志.
     * @param errorType 错误类型.
     * @param errorCode 错误码.
     * @param errorMsg 错误消息.
     */
    public LogFieldError(String errorType, String errorCode, String errorMsg) {
        // this() must run first so that time and supportArray are set; type and code are stored
        // directly, while the message goes through setErrorMsg and thus filter.
        this();
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.setErrorMsg(errorMsg);
    }

    /**
     * 获取 错误 错误事件名称
     */
    public String getErrorType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorType.()Ljava/lang/String;", new Object[]{this});
        }
        return orDash(errorType);
    }

    /**
     * 设置 错误 错误事件名称
     */
    public void setErrorType(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorType.(Ljava/lang/String;)V", new Object[]{this, msg});
        } else {
            this.errorType = msg;
        }
    }

    /**
     * 获取 错误 错误码
     */
    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorCode.()Ljava/lang/String;", new Object[]{this});
        }
        return orDash(errorCode);
    }

    /**
     * 设置 错误 错误码
     */
    public void setErrorCode(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorCode.(Ljava/lang/String;)V", new Object[]{this, msg});
        } else {
            this.errorCode = msg;
        }
    }

    /**
     * 获取 错误 错误信息
     */
    public String getErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorMsg.()Ljava/lang/String;", new Object[]{this});
        }
        return orDash(this.errorMsg);
    }

    /**
     * 设置 错误 错误信息
     */
    public void setErrorMsg(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorMsg.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }
        this.errorMsg = filter(msg);
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // Uses the raw fields, not the orDash getters, with time last; getDefault's four dashes
        // match these four values.
        return joinFields(this.errorType, this.errorCode, this.errorMsg, this.time);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        return dashes(4);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    public static String getStackTraceMessage(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStackTraceMessage.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{th});
        }
        String obj = "";
        try {
            // A null th makes a() return "", and then th.getCause() throws; the catch swallows
            // that and "" is returned.
            obj = obj + a(th);
            // Only one level of cause is followed. When the cause is null, a(null) yields "", so
            // the result ends with an extra separator.
            if (th != th.getCause()) {
                obj = (obj + " 》 ") + a(th.getCause());
            }
        } catch (Throwable th2) {
        }
        return obj;
    }

    /**
     * 完整堆栈信息
     */
    private static String a(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{th});
        } else if (th == null) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            // The header is class name, colon and message, e.g. "java.lang.IllegalStateException:x
            // 》 " for message "x"; a null message prints as "null".
            stringBuffer.append(th.getClass().getName()).append(":");
            stringBuffer.append(th.getMessage());
            stringBuffer.append(" 》 ");
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    // Every frame is kept, each followed by the separator, so the string ends in "
                    // 》 ".
                    stringBuffer.append(stackTrace[i].toString() + " 》 ");
                }
            }
            return stringBuffer.toString();
        }
    }

    public static String getStackTraceSimpleMessage(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStackTraceSimpleMessage.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{th});
        }
        String obj = "";
        try {
            // Prefers the cause over the throwable itself and never includes both; any failure,
            // such as a null th, yields "".
            if (th.getCause() != null) {
                obj = obj + b(th.getCause());
            } else {
                obj = obj + b(th);
            }
        } catch (Throwable th2) {
        }
        return obj;
    }

    /**
     * 堆栈信息，跳过 java、org、libcore 开头的帧
     */
    private static String b(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{th});
        } else if (th == null) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(th.getClass().getName()).append(":");
            stringBuffer.append(th.getMessage());
            stringBuffer.append(" 》 ");
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    String stackTraceElement = stackTrace[i].toString();
                    // The test is a plain prefix match on the frame text, so "javax." frames and
                    // any class starting with "org" are dropped too;
                    // "java.lang.Thread.run(Thread.java:764)" is skipped while frames from this
                    // package are kept.
                    if (!stackTraceElement.startsWith("java") && !stackTraceElement.startsWith("org") && !stackTraceElement.startsWith("libcore")) {
                        stringBuffer.append(stackTraceElement + " 》 ");
                    }
                }
            }
            return stringBuffer.toString();
        }
    }
}
