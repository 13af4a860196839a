package com.taobao.message.ui.category.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.message.uikit.util.DisplayUtil;

/**
 * The placeholder the message center's list shows while its first rows load: grey rows in the
 * shape of conversations, under a grey head row unless the list has no head.
 */
public class ShimmerLoadingLayout extends LinearLayout {

    private static final int ROWS = 6;
    private final View mHeader;

    public ShimmerLoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mHeader = placeholder(context, DisplayUtil.dip2px(80f));
        addView(mHeader);
        for (int i = 0; i < ROWS; i++) {
            addView(placeholder(context, DisplayUtil.dip2px(56f)));
        }
    }

    private static View placeholder(Context context, int height) {
        View row = new View(context);
        row.setBackgroundColor(0xFFEEEEEE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int margin = DisplayUtil.dip2px(8f);
        params.setMargins(margin, margin, margin, 0);
        row.setLayoutParams(params);
        return row;
    }

    public void setHeaderVisible(boolean visible) {
        mHeader.setVisibility(visible ? VISIBLE : GONE);
    }
}
