/*
 * Makes a run of text clickable: a click opens the item's clickUrl through the network service
 * from ServiceLocator and then tells an optional listener, while drawing applies the given color
 * and drops the underline.
 */
package com.taobao.android.community.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.community.comment.ait.model.AitData;

/**
 * at文案点击事件
 */
public class AtUserClickableSpan extends ClickableSpan {

    /**
     * When set, each method hands its call and arguments to this object and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private AitData.AitItem aitItem;
    private Context context;
    private String color;
    private OnAtUserClickListener listener;

    public AtUserClickableSpan(Context context2, AitData.AitItem aitItem2, String color2, OnAtUserClickListener listener2) {
        this.context = context2;
        this.aitItem = aitItem2;
        this.color = color2;
        this.listener = listener2;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(@NonNull View widget) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, widget});
            return;
        }
        // The listener runs only after openUrl returns, and any exception from either call is
        // printed and swallowed, so a failed open skips the listener.
        try {
            ServiceLocator.getNetworkService().openUrl(this.context, this.aitItem.clickUrl);
            if (this.listener != null) {
                this.listener.onAtUserClick(this.aitItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(@NonNull TextPaint ds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
            return;
        }
        // A null or empty color keeps the paint's current color; otherwise the string must be in a
        // form Color.parseColor accepts.
        if (!TextUtils.isEmpty(this.color)) {
            ds.setColor(Color.parseColor(this.color));
        }
        ds.setUnderlineText(false);
    }
}
