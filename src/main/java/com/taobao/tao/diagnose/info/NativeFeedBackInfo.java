/*
 * Pairs a business identifier with feedback content as two public strings, with no behavior of its
 * own.
 */
package com.taobao.tao.diagnose.info;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Description 反馈扩展信息
 */

public class NativeFeedBackInfo
{

    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = -4110980918414317285L;

    public String bizIdentifier;

    public String content;

}
