package com.alibaba.security.biometrics.build;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.taobao.homeai.R;

/**
 * The liveness screen's guide to an action, over the mask's circle: it shows which action comes
 * (its number, from 1); a tap on it hides it and tells the listener the guide is done.
 */
public class ActionGuideController {
    private final FaceLivenessLayout layout;
    private final WindowManager windowManager;
    public TextView guideView;
    private FaceLivenessLayout.Listener listener;

    public ActionGuideController(FaceLivenessLayout layout, WindowManager windowManager) {
        this.layout = layout;
        this.windowManager = windowManager;
    }

    public void init() {
        guideView = new TextView(layout.getContext());
        guideView.setId(R.id.face_liveness_guide);
        guideView.setGravity(Gravity.CENTER);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onActionDone();
                }
            }
        });
        layout.addView(guideView, new RelativeLayout.LayoutParams(0, 0));
        hide();
    }

    public void fitInScreen(Point center, int size) {
        if (guideView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.leftMargin = center.x - size / 2;
            params.topMargin = center.y - size / 2;
            guideView.setLayoutParams(params);
        }
    }

    public void show(int actionIndex, FaceLivenessLayout.Listener listener) {
        this.listener = listener;
        if (guideView != null) {
            guideView.setText(layout.getContext().getString(R.string.face_liveness_guide, actionIndex + 1));
            guideView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    public void stop() {
        listener = null;
        hide();
    }

    public void destroy() {
        if (guideView != null) {
            layout.removeView(guideView);
            guideView = null;
        }
    }
}
