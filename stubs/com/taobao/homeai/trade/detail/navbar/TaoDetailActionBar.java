// Stand-in for com.taobao.homeai.trade.detail.navbar.TaoDetailActionBar, a class that the first commit uses and holds in no file of its package, written from its callers: The detail page's action bar: its background fades in as the page scrolls (transparency 0 is clear, 1 opaque), with the nav tabs and, in the page's head mode, the comment entry.
package com.taobao.homeai.trade.detail.navbar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

import app.media.DetailComponent;

/**
 * The detail page's action bar: its background fades in as the page scrolls (transparency 0 is
 * clear, 1 opaque), with the nav tabs and, in the page's head mode, the comment entry.
 */
public class TaoDetailActionBar extends FrameLayout implements DetailComponent {
    private final View background;
    private final View navTabsBar;
    private final View commentEntry;
    private float transparency;
    private float lastTransparency;

    public TaoDetailActionBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.x_detail_action_bar, this, true);
        background = findViewById(R.id.detail_action_bar_bg);
        navTabsBar = findViewById(R.id.detail_action_bar_tabs);
        commentEntry = findViewById(R.id.detail_action_bar_comment);
        setTransparency(0f);
    }

    public float getTransparency() {
        return transparency;
    }

    /** Sets the background's opacity; the value before it is kept for restoreLastTransparency. */
    public void setTransparency(float value) {
        lastTransparency = transparency;
        transparency = Math.max(0f, Math.min(1f, value));
        background.setAlpha(transparency);
    }

    public void restoreLastTransparency() {
        setTransparency(lastTransparency);
    }

    public void setNavTabsBarVisibility(int visibility) {
        navTabsBar.setVisibility(visibility);
    }

    public void setIsShowComment(boolean show) {
        commentEntry.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getActionBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.detail_action_bar_height);
    }
}
