/*
 * Has no fields or methods, so only its type carries meaning to whoever receives it.
 */
package com.taobao.message.zhouyi.databinding.event;

import com.android.alibaba.ip.runtime.IpChange;

public class DataChangeEvent {
    public static transient volatile IpChange $ipChange;
    public DataChangeEvent() {
    }
}
