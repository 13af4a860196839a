// Stand-in for com.taobao.message.ui.chatinput.view.icon.ToolExpandView, a class that the first commit uses and holds in no file of its package, written from its callers: What the extend panel's two cells share: a 56dp background holding the tool's icon, a badge (hidden until the item asks for it) at its top right, and the title under it.
package com.taobao.message.ui.chatinput.view.icon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

/**
 * What the extend panel's two cells share: a 56dp background holding the tool's icon, a badge
 * (hidden until the item asks for it) at its top right, and the title under it.
 */
public abstract class ToolExpandView extends LinearLayout {
    public RelativeLayout background;
    public TextView textView;
    public ImageView newIcon;
    private ChatInputItemVO mItem;

    protected ToolExpandView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtil.dip2px(context, 56);
        background = new RelativeLayout(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(DensityUtil.dip2px(context, 8));
        background.setBackground(shape);
        addView(background, new LayoutParams(size, size));
        newIcon = new ImageView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF5000);
        newIcon.setImageDrawable(dot);
        newIcon.setVisibility(View.INVISIBLE);
        textView = new TextView(context);
        textView.setTextColor(0xFF666666);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(context, 6);
        addView(textView, textParams);
    }

    /** Puts the icon in the middle of the background, under the badge. */
    protected void addIcon(View icon) {
        int iconSize = DensityUtil.dip2px(getContext(), 32);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        background.addView(icon, iconParams);
        int dotSize = DensityUtil.dip2px(getContext(), 8);
        RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
        dotParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        background.addView(newIcon, dotParams);
    }

    public void setChatInputItem(ChatInputItemVO item) {
        mItem = item;
    }

    public ChatInputItemVO getChatInputItem() {
        return mItem;
    }
}
