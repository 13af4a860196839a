/*
 * Frame layout that acts as its own touch listener while attached to a window and claims each
 * ACTION_DOWN on it. On each such touch it builds a 200 ms rightward translation of 140 dp with a
 * fast-out-slow-in curve. Detaching clears the listener.
 */
package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.taobao.homeai.foundation.utils.DensityUtils;

public class TabRightPanelContainer extends FrameLayout implements View.OnTouchListener {
    public TabRightPanelContainer(@NonNull Context context) {
        super(context);
    }

    public TabRightPanelContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabRightPanelContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        this.setOnTouchListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.setOnTouchListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true only for ACTION_DOWN makes this view the gesture's target; later events
        // return false and fall through to the view's own onTouchEvent.
        if (event.getAction() != MotionEvent.ACTION_DOWN){
            return false;
        }
        hideRightPanel();
        return true;
    }

    private void hideRightPanel(){
        // The translation moves from 0 to 140 dp along x, converted to pixels for the screen
        // density, with no vertical change.
        TranslateAnimation animation = new TranslateAnimation(0, DensityUtils.dipToPx(140.0F), 0,0);
        animation.setDuration(200);
        animation.setInterpolator(new FastOutSlowInInterpolator());
    }
}
