/*
 * Keys for the card service: the base event name sent toward weex, which MsgCardServiceImpl
 * suffixes with the template name, plus the field names of template JSON.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.android.alibaba.ip.runtime.IpChange;

public class DinamicxServiceConstant {

    public static transient volatile IpChange $ipChange;

    public final static String BASE_EVENT = "dinamicx_card_call_weex_event";
    public final static String KEY_NAME = "name";
    public final static String KEY_VERSION="version";
    public final static String KEY_URL="url";

    public final static String KEY_WEEX_URL="weexUrl";
    public final static String KEY_HEIGHT="height";
}
