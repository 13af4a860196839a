/*
 * MTOP data object with share content (title, image, URL, text) plus follow and post counts held
 * as strings.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class ShareInfo implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String title;
    public String image;
    public String url;
    public String text;

    public String followCount;

    public String postCount;
}
