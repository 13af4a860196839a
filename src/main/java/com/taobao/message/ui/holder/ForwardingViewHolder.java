/*
 * Holds direct references to the views of one list row and has no behavior of its own. Its public
 * fields are set and read by code outside this class.
 */
package com.taobao.message.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 分享ViewHolder
 *
 */
public class ForwardingViewHolder {

    public transient static volatile IpChange $ipChange;

    public View mRootView;
    public TIconFontTextView mSelected;
    public TUrlImageView userLogo;
    public TextView name;
    public LinearLayout nameRow;
    public TextView friendName;
    public TextView displayTitleName;

}
