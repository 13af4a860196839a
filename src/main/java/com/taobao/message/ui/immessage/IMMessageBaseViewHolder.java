/*
 * Caches the views of one new-friend row. IMMessageListBaseAdapter.view2Holder fills each field by
 * id lookup, and bindViewHolder writes into them. In every bind it makes exactly one of
 * operationButton and operationSResultText visible.
 */
package com.taobao.message.ui.immessage;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class IMMessageBaseViewHolder {

    public transient static volatile IpChange $ipChange;

    public TUrlImageView headImageView;
    public TextView nameText;
    public TextView messageBobyText;
    public Button operationButton;
    public TextView operationSResultText;
    public ViewGroup imNewFriendDetail;

}
