package com.taobao.homeai.view.fresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.RefreshHeaderFactory;

/**
 * The refresh header's content: the app's refresh header (its animation, or the plain header when
 * that can't load), a slogan image under it and the refresh-state text.
 */
public class TBHeadView extends LinearLayout {
    private final View refreshView;
    private final ImageView slogan;
    private final TextView refreshStateText;

    public TBHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        refreshView = RefreshHeaderFactory.createHeader(context);
        addView(refreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        slogan = new ImageView(context);
        slogan.setVisibility(GONE);
        addView(slogan, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshStateText = new TextView(context);
        addView(refreshStateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The refresh animation, a PullRefreshListener. */
    public View getIRefreshView() {
        return refreshView;
    }

    public ImageView getSlogan() {
        return slogan;
    }

    public TextView getRefreshStateText() {
        return refreshStateText;
    }
}
