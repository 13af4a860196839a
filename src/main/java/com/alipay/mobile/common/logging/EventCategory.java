/*
 * String constants naming categories of logging events: flushing, going to the background,
 * refreshing a session, and uploading by event or by type.
 */
package com.alipay.mobile.common.logging;

import com.android.alibaba.ip.runtime.IpChange;

public class EventCategory {
    public static transient volatile IpChange $ipChange;
    public static final String CATEGORY_FLUSH = "flush";
    public static final String CATEGORY_GOTO_BACKGROUND = "gotoBackground";
    public static final String CATEGORY_REFRESH_SESSION = "refreshSession";
    public static final String CATEGORY_UPLOAD_BY_EVENT = "uploadByEvent";
    public static final String CATEGORY_UPLOAD_BY_TYPE = "uploadByType";
}
