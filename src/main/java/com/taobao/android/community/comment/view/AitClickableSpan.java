/*
 * A clickable text span for an AitData item: a tap opens the item's clickUrl through the shared
 * navigator, then tells the listener which kind of item was tapped. Drawing uses the given color
 * and no underline.
 */
package com.taobao.android.community.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taobao.android.community.comment.ait.model.AitData;

import app.media.Services2;

public class AitClickableSpan extends ClickableSpan {
    private Context context;
    private AitData.BaseItem item;
    private String colorHex;
    private AitClickListener listener;

    public AitClickableSpan(Context context, AitData.BaseItem item, String colorHex, AitClickListener listener) {
        this.context = context;
        this.item = item;
        this.colorHex = colorHex;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        try
        {
            // Navigation runs before the listener. Anything it throws is caught below, so a failed
            // open skips the listener callback.
            Services2.getNavigator().openPage(context, item.clickUrl);
            if(listener != null){
                if(item instanceof AitData.AitItem){
                    listener.onAtUserClick((AitData.AitItem)item);
                }else if(item instanceof AitData.LbsItem){
                    listener.onLbsClick((AitData.LbsItem)item);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // An empty or null hex keeps the paint's default link color.
        if (!TextUtils.isEmpty(colorHex))
            ds.setColor(Color.parseColor(colorHex));
        ds.setUnderlineText(false);
    }
}
