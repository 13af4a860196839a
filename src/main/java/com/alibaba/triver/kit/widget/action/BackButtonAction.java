/*
 * Builds the navigation bar's back button once in createView and returns the same view on later
 * calls: a 48dp-high FrameLayout around a centered icon. A tap reports a "BackNav" click when a
 * page is set. It then either forwards to the listener given through setOnClickListener or, with
 * none and an Activity context, reports the app exit and finishes that Activity. setPage supplies
 * the page used for tracking and exit reporting, before or after createView. applyTheme swaps the
 * icon and background drawables and needs createView to have run first.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.appmonitor.AppMonitor2;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.BackAction;
import com.taobao.homeai.R;

import app.core.NavBarAction;
import app.media.AppContext2;

public class BackButtonAction extends NavBarAction implements BackAction {

    private AppContext2 pageInfo;

    /**
     * Listener that takes over the tap; while it is null the default back behavior runs.
     */
    private View.OnClickListener clickListener;

    @Override
    public void setPage(AppContext2 page) {
        this.pageInfo = page;
    }

    private ImageView backIcon;

    private FrameLayout backButton;

    @Override
    public View createView(final Context context) {
        if (backButton == null) {
            backButton = new FrameLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TriverUtils.dip2px(context, 48f));
            backButton.setLayoutParams(params);
            backButton.setContentDescription("返回");
            backIcon = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(TriverUtils.dip2px(context, 39f), TriverUtils.dip2px(context, 26f));
            layoutParams.gravity = Gravity.CENTER;
            backIcon.setLayoutParams(layoutParams);
            backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
            backIcon.setImageResource(R.drawable.triver_pub_back);
            // Asymmetric padding, 17.5dp left and 14.75dp right with 6.5dp top and bottom, insets
            // the arrow inside the 39x26dp background.
            backIcon.setPadding(TriverUtils.dip2px(context, 17.5f), TriverUtils.dip2px(context, 6.5f), TriverUtils.dip2px(context, 14.75f), TriverUtils.dip2px(context, 6.5f));

            backButton.addView(backIcon);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracked object type is "index" when the page reports isReady and
                    // "subpage" otherwise.
                    if (pageInfo != null) {
                        TriverUtils.trackClick(pageInfo, "BackNav", new Pair<String, String>("miniapp_object_type", pageInfo.isReady() ? "index" : "subpage"));
                    }
                    // A custom listener replaces the default, and the early return skips exit
                    // reporting and finishing.
                    if (clickListener != null) {
                        clickListener.onClick(v);
                        return;
                    }
                    if (context instanceof Activity) {
                        if (pageInfo != null) {
                            AppMonitor2.reportExit(pageInfo.getAppInfo());
                        }
                        //no custom listener: finish the hosting activity
                        ((Activity) context).finish();
                    }
                }
            });
        }
        return backButton;
    }

    /**
     * Any theme other than "light", null included, selects the dark drawables; backIcon is used
     * without a null check, so createView must run first.
     */
    @Override
    public void applyTheme(String theme) {
        if ("light".equals(theme)) {
            backIcon.setImageResource(R.drawable.triver_pub_white);
            backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_light);
        } else {
            backIcon.setImageResource(R.drawable.triver_pub_back);
            backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
        }
    }

    /**
     * If the view already exists, the listener is set directly on it and replaces createView's
     * listener, so the tracking and finish steps no longer run on tap. Before createView it is
     * only stored and then called from the built-in listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;

        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
    }
}
