/*
 * Builds the header view for pull-to-refresh. It is a vertical layout holding one horizontal row,
 * padded 12dp above and below, and that row holds a FrameLayout followed by a status label. The
 * FrameLayout stacks an "arrow" TextView and a 28dp progress bar in the same spot. The constructor
 * runs init once, which stores the three children in fields; the setters then recolor them or
 * drive the bar, and the getters hand the children to callers. Every method first checks the
 * static $ipChange hook and, when an IpChange is installed, forwards its arguments to ipc$dispatch
 * and skips its own body.
 */
package com.taobao.android.bifrost.refresh.headerfooter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.CustomProgressBar;

/**
 * 下拉刷新视图
 */
public final class DefaultRefreshView extends LinearLayout {

    /**
     * Static hook checked at the top of every method; while it holds no IpChange, each method runs
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Default gray applied to both text views at construction; the progress bar keeps its own
     * paint color until a setter changes it.
     */
    private int mColor = Color.parseColor("#999999");

    private TextView mArrow;

    private CustomProgressBar mProgressbar;

    private TextView mRefreshState; // 刷新状态文字

    /**
     * The arrow argument becomes the arrow TextView's text; init receives it as subTitle.
     */
    public DefaultRefreshView(Context context, String arrow) {
        super(context);
        init(context, arrow);
    }

    private void init(Context context, String subTitle) {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.(Landroid/content/Context;Ljava/lang/String;)V", this, context, subTitle);
            return;
        }
        // density converts dp to pixels: at density 3 the 12dp padding becomes 36px and the 28dp
        // bar 84px, and each int cast drops the fraction.
        float density = getResources().getDisplayMetrics().density;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(HORIZONTAL);
        int paddingY = (int) (12 * density);
        layout.setPadding(0, paddingY, 0, paddingY);
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A FrameLayout lets the arrow text and the progress bar occupy the same space, so a
        // caller can show one and hide the other.
        FrameLayout frameLayout = new FrameLayout(context);
        layout.addView(frameLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 箭头文字
        TextView arrow = new TextView(context);
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER;
        frameLayout.addView(arrow, arrowParams);
        this.mArrow = arrow;
        // Dropping font padding keeps the arrow's height close to its glyphs, so it lines up with
        // the bar.
        mArrow.setIncludeFontPadding(false);
        mArrow.setTextColor(mColor);
        mArrow.setText(subTitle);

        // progressbar
        CustomProgressBar progressBar = new CustomProgressBar(context);
        int size = (int) (28 * density);
        FrameLayout.LayoutParams ivPs = new FrameLayout.LayoutParams(size, size);
        // Only vertical centering is set, so in a frame wider than 28dp the bar stays at the left
        // edge while the arrow is centered.
        ivPs.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(progressBar, ivPs);
        this.mProgressbar = progressBar;

        // 刷新状态文字
        TextView refreshState = new TextView(context);
        refreshState.setText("下拉刷新");
        refreshState.setTextSize(12);
        refreshState.setTextColor(mColor);
        // Allows up to three lines, so long status text wraps.
        refreshState.setMaxLines(3);
        LinearLayout.LayoutParams tvPs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8dp gap separates the indicator frame from the label.
        tvPs.leftMargin = (int) (density * 8);
        this.mRefreshState = refreshState;
        layout.addView(refreshState, tvPs);
    }

    /**
     * Changes only the bar's paint; both text views keep their colors.
     */
    public void setProgressBarColor(int color) {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setProgressBarColor.(I)V", this, new Integer(color));
            return;
        }
        if (mProgressbar != null) {
            mProgressbar.setPaintColor(color);
        }
    }

    /**
     * Applies one color to the bar, the status text and the arrow together; each child is
     * null-checked before use.
     */
    public void setRefreshViewColor(int color) {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRefreshViewColor.(I)V", this, new Integer(color));
            return;
        }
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

    public void setProgressBarInitState(boolean show) {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setProgressBarInitState.(Z)V", this, new Boolean(show));
            return;
        }
        // No null check here; this relies on init having assigned mProgressbar during
        // construction.
        mProgressbar.isInitShow(show);
    }

    public TextView getArrow() {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (TextView) $ipChange.ipc$dispatch("getArrow.()Landroid/widget/TextView;", this);
        }
        return mArrow;
    }

    public CustomProgressBar getProgressbar() {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (CustomProgressBar) $ipChange.ipc$dispatch("getProgressbar.()Lcom/taobao/android/bifrost/refresh/headerfooter/CustomProgressBar;", this);
        }
        return mProgressbar;
    }

    public TextView getRefreshStateText() {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (TextView) $ipChange.ipc$dispatch("getRefreshStateText.()Landroid/widget/TextView;", this);
        }
        return mRefreshState;
    }

    public void setPullDownDistance(int dragY) {
        IpChange $ipChange = DefaultRefreshView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setPullDownDistance.(I)V", this, new Integer(dragY));
            return;
        }
        // Passes the current drag distance straight to the bar, which decides how to draw it.
        mProgressbar.setPullDownDistance(dragY);
    }

    /**
     * Hook for calling superclass methods by name; no name is recognised here, so every call
     * throws InstantReloadException carrying the name and its hash.
     */
    public static Object ipc$super(DefaultRefreshView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/bifrost/refresh/headerfooter/DefaultRefreshView"));
    }
}
