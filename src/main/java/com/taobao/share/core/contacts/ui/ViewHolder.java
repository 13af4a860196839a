/*
 * Holds the child views of one contact row, looked up once at inflation and stored as the row's
 * tag, so a recycled row is rebound without searching its children again.
 */
package com.taobao.share.core.contacts.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

class ViewHolder {
    TextView nameText;
    TextView numberText;
    TIconFontTextView selectIcon;
    TextView seperateAlphaText;
    View seperateLine;
    View bottomLine;
    TUrlImageView friendImage;
    RelativeLayout contactDetail;
    RelativeLayout taoFriendFlag;
    TextView taoFriendNameText;
    TextView friendText;
    TIconFontTextView friendIcon;

    ViewHolder() {
    }
}
