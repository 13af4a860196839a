package com.taobao.tools.looker.float_view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Puts the looker's floating log window over a page: a FloatView around the given content view,
 * laid over the activity's content, with a detail view shown inside it on demand. Written from
 * LookerFloatController, its one user. The window keeps its place and size from one show to the
 * next; a first show sits it at the top right, at the middle of FloatView's three widths
 * (0.3, 0.4 and 0.5 of the screen; it zooms between 0.3 and 0.92, the widths FloatView's
 * getFloatWindowWidth gives), square, as FloatView's own ratio is.
 */
public class FloatViewManager {
    private final View contentView;
    private FloatView floatView;
    private FloatViewParams params;
    private int displayCount;

    public FloatViewManager(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Shows the window over the activity's content. The count is the controller's (10, or 12
     * while it keeps the window across pages); it is kept with the window, as no file shows more of
     * what it sets.
     */
    public void show(Activity activity, int displayCount) {
        this.displayCount = displayCount;
        hide();
        if (params == null) {
            params = createParams(activity);
        }
        // The content view leaves the window it was last in before a new one takes it.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        floatView = new FloatView(activity, contentView, params);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            params = floatView.getParams();
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }

    public FloatView getFloatView() {
        return floatView;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void showDetail(View detailView, RelativeLayout.LayoutParams layoutParams) {
        if (floatView != null) {
            floatView.showInnerView(detailView, layoutParams);
        }
    }

    public void closeDetail(View detailView) {
        if (floatView != null) {
            floatView.dissmissiInnerView(detailView);
        }
    }

    private static FloatViewParams createParams(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        FloatViewParams p = new FloatViewParams();
        p.screenWidth = metrics.widthPixels;
        p.screenHeight = metrics.heightPixels;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        p.statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        p.minWidth = (int) (p.screenWidth * 0.3f);
        p.maxWidth = (int) (p.screenWidth * 0.92f);
        p.contentWidth = (int) (p.screenWidth * 0.4f);
        p.width = p.contentWidth;
        p.height = (int) (p.contentWidth * p.ratio);
        p.x = p.screenWidth - p.contentWidth;
        p.y = p.statusBarHeight;
        return p;
    }
}
