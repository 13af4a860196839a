/*
 * Modal loading indicator: a lightly dimmed dialog, closed by a touch outside it, whose looping
 * animation starts on show and is cancelled on dismiss.
 */
package com.taobao.homeai.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.taobao.homeai.R;

public class LoadingDialog extends Dialog {

    private HPAnimationView  animationView;


    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(getContext());
    }

    private void initContent(Context context){
        getWindow().setDimAmount(0.05f);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_progress);
        animationView = (HPAnimationView)findViewById(R.id.animation_view);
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
        // super.show() runs onCreate on the first display, which sets animationView, so it must
        // come before playAnimation.
        super.show();
        animationView.playAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss can run before onCreate has set animationView, hence the null check.
        if(animationView !=null){
            animationView.cancelAnimation();
        }
    }
}
