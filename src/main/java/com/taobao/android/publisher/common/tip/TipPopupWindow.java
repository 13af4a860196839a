/*
 * A PopupWindow wrapping the tip layout, which holds a text view and a pointer view whose
 * horizontal position can be shifted. TipController sets the text and pointer offset once, then
 * shows the tip with showAtLocation.
 */
package com.taobao.android.publisher.common.tip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.homeai.R;

public class TipPopupWindow extends PopupWindow {

    private TextView contentTv;
    private TextView pointTv;

    private Window window = null;

    public TipPopupWindow(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_tip_dialog, null);

        setContentView(view);
        // Wrap-content sizing lets the popup follow the length of the text.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentTv = (TextView) view.findViewById(R.id.tip_content);
        pointTv = (TextView) view.findViewById(R.id.point);

        // Touches outside the popup are delivered to it, so tapping elsewhere closes the tip.
        setOutsideTouchable(true);

        // A fully transparent background means only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContent(String content) {
        // Null or empty content keeps whatever text the layout already defines.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        contentTv.setText(content);
    }

    public void setPointLeft(int pointLeftMargin) {
        // Zero leaves the pointer at its layout-defined position.
        if (pointLeftMargin == 0) {
            return;
        }

        // The cast requires the pointer's parent in layout_tip_dialog to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pointTv.getLayoutParams();
        // The value is negated, so passing 20 sets leftMargin to -20 and moves the pointer 20px
        // left of its laid-out spot.
        params.leftMargin = -pointLeftMargin;
        pointTv.setLayoutParams(params);
    }

    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }
}
