/*
 * Serializable holder of two close flags, both false by default, that ModelAddFriend stores as
 * JSON for each conversation code.
 */
package com.taobao.message.chatbiz.taofriend;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Keep
public class CloseState implements Serializable {
    public transient static volatile IpChange $ipChange;
    public  boolean isRequestClosed = false;
    public  boolean isAcceptClosed = false;
}
