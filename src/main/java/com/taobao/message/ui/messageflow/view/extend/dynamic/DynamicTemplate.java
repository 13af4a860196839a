/*
 * Mutable data holder for a dynamic message template: it wraps a Template together with its update
 * status, last update time, business identifiers and content, and has no methods, so callers read
 * and write the public fields directly.
 */
package com.taobao.message.ui.messageflow.view.extend.dynamic;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wangxin.inflater.data.bean.Template;

/**
 * Template-> DynamicTemplate
 *
 */
public class DynamicTemplate {
    public static transient volatile IpChange $ipChange;
    public Template mTemplate;

    public long recentUpdateTime = 0L;
    //模板初始化或者更新中
    public static final int STATUS_INIT = 0;
    /**
     * The status codes are not numbered in lifecycle order: STATUS_FIRST_UPDATING is 4, above
     * STATUS_UPDATED.
     */
    public static final int STATUS_NEED_UPDATE = 1;
    public static final int STATUS_UPDATING = 2;
    public static final int STATUS_UPDATED = 3;
    public static final int STATUS_FIRST_UPDATING = 4;
    //模板初始化或者更新状态
    public int status = STATUS_INIT;
    public boolean needUpdateUI = true;
    public boolean loadTemplateFromNetSuccess = true;

    public String opType;
    public String bizType;
    public String bizUuid;

    public String title = "";
    public String bizAccount = "111111";

    public String templateContent;
    public String originMsgId;

}
