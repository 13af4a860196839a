/*
 * Defines the result codes, step identifiers and trace-type values attached to full-link trace
 * reports, plus wrapCode, which prefixes a code with an underscore. Step ids come in two series,
 * one for the sync and notification path and one for sending, and values repeat across them, for
 * example STEP_ID_BEGIN_SYNC and STEP_SEND_PRE are both "100", so a step id by itself does not
 * tell the two series apart.
 */
package com.taobao.message.datasdk.kit.fulllink;

import com.android.alibaba.ip.runtime.IpChange;

public final class FullLinkConstant {
    /**
     * When this hook is non-null, wrapCode hands its call to ipc$dispatch with a method descriptor
     * string and the arguments and returns that result instead of running its own body; volatile
     * makes a value set on one thread visible to callers on others.
     */
    public static transient volatile IpChange $ipChange;
    public final static String INVALID_PARAM = "2001";
    public final static String CODE_SUCCESS = "1000";
    @Deprecated
    public final static String CODE_FAIL = "2000";
    public final static String TIMEOUT = "2002";
    public final static String STEP_NONE = "-1";
    /**
     * The only int constant here; the codes, steps and trace types are all strings.
     */
    public static final int MONITOR_BIZ_ID = 4;

    // 同步流程上报到首页日志
    public final static String STEP_ID_BEGIN_SYNC = "100";
    public final static String STEP_ID_BEGIN_SYNC_REQUEST = "200";
    public final static String STEP_ID_BEGIN_SYNC_RESPONSE = "210";

    // get roam tlog
    public final static String STEP_ID_ROAM_BEGIN_RESPONSE = "220";

    public final static String STEP_ID_BEGIN_SYNC_HANDLER = "300";
    public final static String STEP_ID_BEGIN_SAVE_DB = "400";
    public final static String STEP_ID_AFTER_SAVE_DB = "410";
    public final static String STEP_ID_BEGIN_NOTIFY = "420";

    // messagelabel指令一条消息的到达上报
    public final static String STEP_ID_NOTIFICATION_ARRIVE = "500";
    // 到达后显示通知上报
    public final static String STEP_ID_NOTIFICATION_SHOW = "510";
    // 通知点击上报
    public final static String STEP_ID_NOTIFICATION_CLICK = "520";
    // 客户端主动清除未读上报
    public final static String STEP_ID_NOTIFICATION_CLEAR = "530";

    // 发送前的感知
    public final static String STEP_SEND_PRE = "100";
    // 发送前的检查会话
    public final static String STEP_SEND_CHECK_CONV = "200";
    // 插入本地数据
    public final static String STEP_SEND_LOCAL = "300";
    // 发送多媒体消息上传资源文件的阶段
    public final static String STEP_SEND_MEDIA = "350";
    // 发送远程数据到imserver
    public final static String STEP_SEND_REMOTE = "400";

    public final static String TRACE_TYPE_SYNC = "1";
    public static final String TRACE_TYPE_ROAM = "2";
    public static final String TRACE_TYPE_SDK = "3";
    public static final String TRACE_TYPE_SEND = "4";



    /**
     * Builds the result by concatenation, so "1000" becomes "_1000" and a null code becomes
     * "_null" rather than throwing.
     */
    public static String wrapCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("wrapCode.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{code});
        } else {
            return "_" + code;
        }
    }


}
