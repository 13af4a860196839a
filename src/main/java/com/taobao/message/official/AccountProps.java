/*
 * Holds a chat conversation and an entity type string that starts as "PU" until a caller reassigns
 * it.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

public class AccountProps {
    public static transient volatile IpChange $ipChange;
    public Conversation conversation;
    public String entityType = "PU";
}
