/*
 * Serializable data holder for an entry's icon text, icon link, promotion line and tip link, with
 * public fields and no logic.
 */
package com.taobao.android.publisher.homemv.template.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UgcEntryModel implements Serializable {

    public transient static volatile IpChange $ipChange;

    /**
     * 图标文字
     */
    public String iconText;

    /**
     * 图标URL
     */
    public String iconUrl;

    /**
     * 宣传语
     */
    public String promotion;

    /**
     * 说明地址URL
     */
    public String tipUrl;

}
