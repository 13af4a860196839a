/*
 * Serializable response data with a show flag, a link and a text; fastjson maps the JSON keys
 * isShow, link and text onto these fields by name.
 */
package com.taobao.tao.friends.team.mtop;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class XiaofenduiResponseData implements Serializable {

    public static transient volatile IpChange $ipChange;

    @JSONField(
            name = "isShow"
    )
    public boolean isShow;
    @JSONField(
            name = "link"
    )
    public String link;
    @JSONField(
            name = "text"
    )
    public String text;
}
