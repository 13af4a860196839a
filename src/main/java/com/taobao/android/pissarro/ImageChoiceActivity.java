/*
 * A bottom-anchored dialog activity with camera, gallery and cancel buttons. Its content slides up
 * when it opens. Cancel goes through the overridden finish, which waits for a slide-down animation
 * to end before really finishing. Camera and gallery pass the activity to ServiceImpl and then
 * close at once through super.finish, with no exit slide.
 */
package com.taobao.android.pissarro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.taobao.android.pissarro.external.ServiceImpl;
import com.taobao.homeai.R;

public class ImageChoiceActivity extends FragmentActivity implements View.OnClickListener {
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the floating style applies when the
        // window is created.
        setTheme(R.style.Pissarro_Float_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_choice_dialog);
        contentView = findViewById(R.id.content);
        contentView.startAnimation(createEnterAnimation());
        findViewById(R.id.button_camera).setOnClickListener(this);
        findViewById(R.id.button_gallery).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // BOTTOM gravity together with MATCH_PARENT width pins the window to the bottom of the
        // screen across its full width.
        window.setGravity(Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void finish() {
        Animation exitAnim = createExitAnimation();
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the base finish directly, because calling this.finish here would start
                // another exit animation.
                ImageChoiceActivity.super.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // With no content view there is nothing to animate, so the activity finishes at once.
        if (contentView != null) {
            contentView.startAnimation(exitAnim);
        } else {
            super.finish();
        }
    }

    private Animation createEnterAnimation() {
        // Y moves from one full view height below its place (1, relative to itself) to its resting
        // place (0), which gives a 250 ms slide up.
        Animation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(250L);
        return anim;
    }

    private Animation createExitAnimation() {
        Animation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        anim.setDuration(250L);
        // Keeps the view at its end position, off-screen below, so it does not jump back into view
        // before the window closes.
        anim.setFillAfter(true);
        return anim;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_cancel) {
            finish();
        } else if (id == R.id.button_camera) {
            ServiceImpl.a(this);
            // super.finish closes the activity right after the ServiceImpl call and skips the exit
            // animation.
            super.finish();
        } else if (id == R.id.button_gallery) {
            ServiceImpl.b(this);
            super.finish();
        }
    }
}
