package com.taobao.homeai.myhome.widgets.post;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class PostTagItem implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public String tagId;
    public String tagName;
    public String tagIcon;
    public String actionUrl;
}
