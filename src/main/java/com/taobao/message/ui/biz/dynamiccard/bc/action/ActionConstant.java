/*
 * String keys shared by the action code, naming an action callback, its result code and data, and
 * a target intent.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import com.android.alibaba.ip.runtime.IpChange;

public class ActionConstant {
    public static volatile transient IpChange $ipChange;
    public static final String ACTION_CALLBACK = "action_callback";
    public static final String CALLBACK_CODE = "callback_code";
    public static final String CALLBACK_DATA = "callback_data";
    public static final String TARGET_INTENT = "target_intent";
}
