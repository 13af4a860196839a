/*
 * Plain holder for a text span given by index and length, with text, url, sys_action, utKey and a
 * default color.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivePart {
    public static transient volatile IpChange $ipChange;
    public int color = -45056;
    public int index;
    public int length;
    public String sys_action;
    public String text;
    public String url;
    public String utKey;
}
