/*
 * Declares only the $ipChange field and has no methods of its own.
 */
package com.taobao.message.message_open_api.api.data.profile;

import com.android.alibaba.ip.runtime.IpChange;

public class ProfileSubscribeCall {
    public static transient volatile IpChange $ipChange;
}
