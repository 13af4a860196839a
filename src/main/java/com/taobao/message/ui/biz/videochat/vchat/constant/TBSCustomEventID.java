/*
 * Holds a single integer constant used as a custom event ID.
 */
package com.taobao.message.ui.biz.videochat.vchat.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class TBSCustomEventID {


    public static transient volatile IpChange $ipChange;

    public static final int VIDEO_CHAT_CALL_STATS = 65153;

}
