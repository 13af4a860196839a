/*
 * Error model whose public fields, all null or false by default, ErrorReportForwarder copies into
 * ErrorInfo, all except reported.
 */
package com.alibaba.motu.crashreportadapter;

import com.alibaba.motu.crashreportadapter.module.BaseErrorModel;

import java.util.Map;

public class ErrorReport extends BaseErrorModel {

    public String stack = null;

    public Thread thread = null;

    public Throwable throwable = null;

    public String tag = null;

    public String subTag = null;

    public String category = null;

    public Map<String, Object> extras = null;

    public String pageName = null;

    public String bizName = null;

    public String bizVersion = null;

    public Boolean reported = false;
}
