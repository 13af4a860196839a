package com.alibaba.security.biometrics.build;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.face.auth.view.MaskView;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.taobao.homeai.R;

/**
 * The liveness screen's face mask over the whole screen (MaskView, its circle where the layout
 * fits it), with a tip under the circle, the action's picture in it and the progress round it.
 * Hidden until shown or started; the action, its progress and the detect type are shown on it.
 */
public class FaceMaskController {
    private final FaceLivenessLayout layout;
    private final WindowManager windowManager;
    private final int screenHeight;
    private final int screenWidth;
    public MaskView maskView;
    public TextView tipView;
    public ImageView actionImage;
    private LivenessDetector.DetectType detectType = LivenessDetector.DetectType.NONE;
    private int actionState;

    public FaceMaskController(FaceLivenessLayout layout, WindowManager windowManager, int screenHeight, int screenWidth) {
        this.layout = layout;
        this.windowManager = windowManager;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    public void init() {
        maskView = new MaskView(layout.getContext());
        maskView.setId(R.id.face_liveness_mask);
        layout.addView(maskView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        tipView = new TextView(layout.getContext());
        tipView.setId(R.id.face_liveness_mask_tip);
        tipView.setGravity(Gravity.CENTER);
        layout.addView(tipView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        actionImage = new ImageView(layout.getContext());
        actionImage.setId(R.id.face_liveness_action);
        actionImage.setImageResource(R.drawable.face_liveness_action);
        layout.addView(actionImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        stop();
    }

    public void fitInScreen(Point center, int size) {
        if (maskView == null) {
            return;
        }
        maskView.setCircle(center.x, center.y, size);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = center.y + size / 2;
        tipView.setLayoutParams(tipParams);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size / 3, size / 3);
        imageParams.leftMargin = center.x - size / 6;
        imageParams.topMargin = center.y - size / 6;
        actionImage.setLayoutParams(imageParams);
    }

    public boolean isVisible() {
        return maskView != null && maskView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (maskView != null) {
            maskView.setScale(1.0f);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /** The mask shown with no progress yet. */
    public void start() {
        show();
        hideProgress();
    }

    /** Shows the mask and scales its circle from one size to another. */
    public void startScale(float from, float to, long duration, MaskView.MaskAnimationListener listener) {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
            maskView.startScale(from, to, duration, listener);
        }
    }

    public void stopAnimation() {
        if (maskView != null) {
            maskView.stopAnimation();
        }
    }

    public void showTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        if (maskView != null) {
            maskView.setProgress(0);
        }
    }

    public void hideActionImage() {
        if (actionImage != null) {
            actionImage.setVisibility(View.GONE);
        }
    }

    /** The action's picture shown for the given step of it. */
    public void startAction(int state) {
        actionState = state;
        if (actionImage != null) {
            actionImage.setVisibility(View.VISIBLE);
        }
    }

    public int getActionState() {
        return actionState;
    }

    public LivenessDetector.DetectType getDetectType() {
        return detectType;
    }

    public void setDetectType(LivenessDetector.DetectType type) {
        detectType = type;
        if (actionImage != null) {
            actionImage.setContentDescription(type.name());
        }
    }

    /** The detector's progress on an action: its type, its step and the percent done. */
    public void updateDetectState(LivenessDetector.DetectType type, int state, int progress) {
        if (type != detectType) {
            setDetectType(type);
        }
        actionState = state;
        if (maskView != null) {
            maskView.setProgress(progress);
        }
    }

    /** The action is done: full progress, its picture hidden. */
    public void finishAction(boolean isSmile) {
        if (maskView != null) {
            maskView.setProgress(100);
        }
        hideActionImage();
    }

    public void stop() {
        stopAnimation();
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
        hideTip();
        hideProgress();
        hideActionImage();
    }

    public void destroy() {
        stopAnimation();
        if (maskView != null) {
            layout.removeView(maskView);
            layout.removeView(tipView);
            layout.removeView(actionImage);
            maskView = null;
            tipView = null;
            actionImage = null;
        }
    }
}
