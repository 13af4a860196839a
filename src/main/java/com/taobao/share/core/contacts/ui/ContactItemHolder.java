/*
 * Groups the text, image, icon and layout views of one contact row in public fields. It has no
 * methods or logic, so whoever creates it must fill each field before anything reads it.
 */
package com.taobao.share.core.contacts.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ContactItemHolder {
    public static transient volatile IpChange $ipChange;

    public TextView titleView;
    public TextView subtitleView;
    public TIconFontTextView titleIcon;
    public TextView statusView;
    public View divider;
    public View selectedMask;
    public TUrlImageView avatarImage;
    public RelativeLayout contentLayout;
    public RelativeLayout actionLayout;
    public TextView priceView;
    public TextView countView;
    public TIconFontTextView arrowIcon;
}
