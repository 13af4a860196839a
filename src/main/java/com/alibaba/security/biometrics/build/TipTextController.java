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
 * The liveness screen's tip above the mask's circle ("keep your face in the circle"), shown while
 * the session gets ready.
 */
public class TipTextController {
    private final FaceLivenessLayout layout;
    private final WindowManager windowManager;
    public TextView tipView;

    public TipTextController(FaceLivenessLayout layout, WindowManager windowManager) {
        this.layout = layout;
        this.windowManager = windowManager;
    }

    public void init() {
        tipView = new TextView(layout.getContext());
        tipView.setId(R.id.face_liveness_tip);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(R.string.face_liveness_tip);
        layout.addView(tipView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void fitInScreen(Point center, int size) {
        if (tipView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.max(0, center.y - size / 2 - tipView.getLineHeight() * 2);
            tipView.setLayoutParams(params);
        }
    }

    public void show() {
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    public void stop() {
        hide();
    }

    public void destroy() {
        if (tipView != null) {
            layout.removeView(tipView);
            tipView = null;
        }
    }
}
