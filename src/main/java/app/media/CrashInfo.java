/*
 * Carries one error's message, tag, stack trace, thread, throwable, class name, page, event, user
 * and extras; CrashReportAdapter copies these fields into the reporter's model.
 */
package app.media;

import com.alibaba.motu.crashreportadapter.module.BaseErrorModel;

import java.util.Map;

public class CrashInfo extends BaseErrorModel {
    public String errorMessage;
    public Boolean isCrash = false;
    public String errorTag;
    public String stackTrace;
    public Map<String,Object> extras;

    public String errorClassName;
    public Thread thread;
    public Throwable throwable;

    public String pageName;
    public String eventName;
    public String userId;
}
