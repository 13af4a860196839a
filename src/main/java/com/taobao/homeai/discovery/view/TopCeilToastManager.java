package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.foundation.utils.DensityUtils;

/**
 * Shows a short message as a bar at the top of the page's container, hidden again after a while.
 */
public class TopCeilToastManager {

    private static final long SHOW_DURATION = 2000;

    private final Context context;
    private final ViewGroup container;
    private TextView toastView;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (toastView != null && toastView.getParent() != null) {
                ((ViewGroup) toastView.getParent()).removeView(toastView);
            }
        }
    };

    public TopCeilToastManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void show(String message) {
        if (container == null) {
            return;
        }
        if (toastView == null) {
            toastView = new TextView(context);
            toastView.setGravity(Gravity.CENTER);
            toastView.setTextColor(Color.WHITE);
            toastView.setTextSize(13);
            toastView.setBackgroundColor(Color.parseColor("#CC333333"));
        }
        toastView.setText(message);
        container.removeCallbacks(hideTask);
        if (toastView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(36));
            params.gravity = Gravity.TOP;
            container.addView(toastView, params);
        }
        container.postDelayed(hideTask, SHOW_DURATION);
    }
}
