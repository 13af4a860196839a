/*
 * A loading dialog with a light dim that plays a looping animation while it is showing and cancels
 * it on dismiss. The animation view is built in onCreate, which Dialog.show() triggers on first
 * display, so show() must call super.show() before it touches animationView.
 */
package com.taobao.homeai.search.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;

/**
 * 搜索loading
 */

public class LoadingDialog extends Dialog {

    private HPAnimationView animationView;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    private void initView(Context context) {
        // A dim amount of 0.05 keeps the content behind nearly undimmed, and a touch outside the
        // dialog cancels it.
        this.getWindow().setDimAmount(0.05f);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_progress);

        animationView = (HPAnimationView)this.findViewById(R.id.animation_view);
        animationView.setAnimation("animation/loading.json");
        animationView.setAutoPlay(true);
        animationView.setHardwareEnable(false);
        animationView.setSpeed(1);
        animationView.loop(true);
        animationView.setProgress(0.8f);
        animationView.bringToFront();
    }

    @Override
    public void show() {
        super.show();
        animationView.playAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss() can run before onCreate has ever built the view, and this check covers that
        // case.
        if(animationView != null){
            animationView.cancelAnimation();
        }
    }
}
