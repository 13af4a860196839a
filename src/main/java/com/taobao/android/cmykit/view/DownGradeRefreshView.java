/*
 * Builds a centered pull-to-refresh header entirely in code: a padded horizontal row holds a
 * FrameLayout that stacks an "arrow" TextView, which shows the caller's error text, over a 28dp
 * CustomProgressBar, and a small status label follows it. The constructor does all building
 * through init, so every child field is assigned before any public method can run. The color
 * setters recolor those children, and the getters hand them out for outside changes. The
 * initial-state and pull-distance values are passed to the progress bar unchanged.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownGradeRefreshView extends LinearLayout {
    private TextView mArrow;
    private CustomProgressBar mProgressbar;
    private TextView mRefreshState;
    /**
     * Default text color for the arrow and status label; setRefreshViewColor overrides it along
     * with the progress bar paint.
     */
    private int mColor = Color.parseColor("#999999");

    public DownGradeRefreshView(Context context, String errorText) {
        super(context);
        init(context, errorText);
    }

    private void init(Context context, String errorText) {
        // Sizes below are dp values times density, truncated by the int cast; at density 2.625 the
        // 12dp padding becomes 31 px and the 28dp progress bar becomes 73 px.
        float density = getResources().getDisplayMetrics().density;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setGravity(Gravity.CENTER);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setPadding(0, ((int)(12 * density)), 0, ((int)(12 * density)));
        this.addView(parentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        // The FrameLayout makes the arrow text and the progress bar share one slot, left of the
        // status label.
        FrameLayout layout = new FrameLayout(context);
        parentLayout.addView(layout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 箭头
        TextView refrArrow = new TextView(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        layout.addView(refrArrow, flp);
        mArrow = refrArrow;
        mArrow.setIncludeFontPadding(false);
        mArrow.setTextColor(mColor);
        mArrow.setText(errorText);
        // 转圈
        CustomProgressBar progressBar = new CustomProgressBar(context);
        // Fixed square size; CENTER_VERTICAL centers it only vertically, while the arrow is
        // centered on both axes.
        FrameLayout.LayoutParams repeatFlp = new FrameLayout.LayoutParams((int)(28 * density), (int)(28 * density));
        repeatFlp.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(progressBar, repeatFlp);
        mProgressbar = progressBar;
        // 刷新文字
        TextView refreshState = new TextView(context);
        refreshState.setText("下拉刷新");
        refreshState.setTextSize(12);
        refreshState.setTextColor(mColor);
        refreshState.setMaxLines(3);
        // LinearLayout params, so leftMargin puts 8dp between the frame slot and the label.
        LayoutParams refLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refLp.leftMargin = (int)(8 * density);
        mRefreshState = refreshState;
        parentLayout.addView(mRefreshState, refLp);
    }

    /**
     * 设置转圈view颜色
     */
    public void setProgressBarColor(int color) {
        if (mProgressbar != null) {
            mProgressbar.setPaintColor(color);
        }
    }

    /**
     * 设置刷新提示View颜色
     */
    public void setRefreshViewColor(int color) {
        // Unlike setProgressBarColor, this recolors all three children with the same value.
        if (mProgressbar != null) {
            mProgressbar.setPaintColor(color);
        }
        if (mRefreshState != null) {
            mRefreshState.setTextColor(color);
        }
        if (mArrow != null) {
            mArrow.setTextColor(color);
        }
    }

    /**
     * 设置progress bar的初始状态
     */
    public void setProgressBarInitState(boolean state) {
        // No null check here; it relies on init having assigned the progress bar during
        // construction.
        mProgressbar.isInitShow(state);
    }

    /**
     * 获取箭头TextView
     */
    public TextView getArrow() {
        return mArrow;
    }

    /**
     * 获取刷新转圈view实例
     */
    public CustomProgressBar getProgressbar() {
        return mProgressbar;
    }

    /**
     * 获取刷新提示text实例
     */
    public TextView getRefreshStateText() {
        return mRefreshState;
    }

    /**
     * 下拉刷新ProgressBar的动画，需要动态的设置
     */
    public void setPullDownDistance(int distance) {
        // The distance is forwarded as given; this view neither computes nor clamps it.
        mProgressbar.setPullDownDistance(distance);
    }


}
