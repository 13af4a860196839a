/*
 * Plain data holder pairing a selected flag with display text and a target URL.
 */
package com.taobao.homeai.designer.model;

import com.android.alibaba.ip.runtime.IpChange;

public class DesignerConfig {

    public transient static volatile IpChange $ipChange;

    public boolean selected;
    public String text;
    public String targetUrl;

}
