/*
 * Builds a frame holding a Lottie animation view that becomes visible when its animation starts
 * and is hidden when it ends, and reports taps on the frame as layout events. onCreateView creates
 * the frame and the animation view. onRenderView then attaches a GestureDetector to the frame, so
 * taps are reported only after a render. A confirmed single tap and a double tap each post a
 * BaseValue carrying their own event id through postEvent.
 */
package com.taobao.android.cmykit.componentNew;

import android.animation.Animator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;

import app.media.BaseValue;
import app.media.ScreenUtils;

public class DoubleTapLikeNode extends DXWidgetNode {
    public final static long DXTPGESTUREVIEW_TPGESTUREVIEW = -3326740238502442453L;
    public final static long DXTPGESTUREVIEW_ONSINGLETAP = -4048636272382697617L;
    public final static long DXTPGESTUREVIEW_ONDOUBLETAP = 2212204107279018600L;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DoubleTapLikeNode();
    }

    @Override
    public View onCreateView(Context context) {
        final FrameLayout rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_double_tap_like,null);
        final LottieAnimationView lottieView = (LottieAnimationView) rootLayout.findViewById(R.id.lottie_img);
        // The fixed tag lets the animation view be found by tag from the frame.
        lottieView.setTag("TPGestureLottieView");
        // Half the screen width is used for both sides, so the animation stays square and centred:
        // a 1080 px wide screen gives a 540 x 540 view.
        int width = ScreenUtils.getScreenWidth()/2;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,width);
        lp.gravity = Gravity.CENTER;
        lottieView.setLayoutParams(lp);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lottieView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding it at the end means the animation covers the content only while it plays.
                // Cancel and repeat leave its visibility unchanged.
                lottieView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        return rootLayout;
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        // The detector waits for the double-tap timeout before confirming a single tap, so a
        // double tap posts only the double-tap event and no single tap first.
        final GestureDetector gestureDetector = new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                postEvent(new BaseValue(DXTPGESTUREVIEW_ONSINGLETAP));
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                postEvent(new BaseValue(DXTPGESTUREVIEW_ONDOUBLETAP));
                return false;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes ACTION_DOWN, which the view needs in order to keep
                // receiving the rest of the gesture. The detector's own return values are ignored.
                return true;
            }
        });
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class DoubleTapLikeNodeBuilder implements t {

        @Override
        public DXWidgetNode build(Object dynamicTag) {
            return new DoubleTapLikeNode();
        }

    }
}
