/*
 * Plain data holder pairing an action name with a when value and a consume flag that starts false.
 */
package com.taobao.message.container.common.action;

import com.android.alibaba.ip.runtime.IpChange;

public class ActionInfo {
    public static transient volatile IpChange $ipChange;
    public boolean consume = false;
    public String action;
    public String when;

}
