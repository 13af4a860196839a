/*
 * Frame layout that lets the user drag its content to dismiss it or let it snap back.
 * onInterceptTouchEvent records the down point and takes over the gesture from the children once
 * the SlideHandler's canSlide accepts the movement. onTouchEvent then translates, and optionally
 * scales, the view on each move and, on release, either animates it off screen and finishes the
 * host Activity, animates it back, or does nothing. The SlideHandler is told about each drag move
 * and each restore. Scaling and upward slides are off by default and are turned on through
 * setScaleEnabled and setUpSlideEnabled.
 */
package com.taobao.android.miniimage.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ScreenUtils2;

public class SlideFrameLayout extends FrameLayout {
    /**
     * Downward drag distance in dp beyond which a release dismisses instead of restoring; it is
     * converted with ScreenUtils2.dpToPx at release.
     */
    private final int DP_MAX_FINISH_Y = 100;
    /**
     * Length of the snap-back animation in milliseconds.
     */
    public static final int RESTORE_ANIMATE_LENGTH = 300;
    /**
     * Length of the dismiss animation in milliseconds.
     */
    public static final int EXIT_ANIMATE_LENGTH = 500;

    private static final String TAG = "SlideFrameLayout";
    // 恢复时动画时长
    private int mRestoreAnimationLength = RESTORE_ANIMATE_LENGTH;
    // 退出是动画时长
    private int mExitAnimationLength = EXIT_ANIMATE_LENGTH;
    // 退出动画移动的距离
    private int mFinishMoveY = (ScreenUtils2.getScreenHeight(getContext()) << 1) / 3;
    // 是否支持scale
    private boolean mIsScaleEnabled = false;

    // 是否支持向上滚动
    private boolean mIsUpSlideEnabled = false;
    /**
     * System touch slop in pixels; a release that moved less than this vertically is left to the
     * default handling.
     */
    private float mTouchSlop;
    /**
     * Raw screen coordinates where the gesture started, cut to whole pixels; onTouchEvent moves
     * them when the drag turns horizontal.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Set once a slide has been accepted for the current gesture and cleared on every ACTION_DOWN.
     */
    private boolean mIsSlideBegin = false;
    private SlideHandler mSlideHandler;
    public static transient volatile IpChange $ipChange;


    public SlideFrameLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(this.$ipChange!=null){
            return (Boolean)this.$ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z",new Object[]{this,ev});
        }

        // Only ACTION_DOWN and ACTION_MOVE are inspected; returning true on the first accepted
        // move sends the rest of the gesture to onTouchEvent, and the children receive
        // ACTION_CANCEL.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsSlideBegin = false;
                // Raw coordinates are used because this view is translated during the drag, which
                // would shift view-local coordinates under the finger.
                mDownX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX() - mDownX;
                float moveY = ev.getRawY() - mDownY;
                // Once mIsSlideBegin is true, later moves are not intercepted again.
                if (mIsSlideBegin || !shouldSlide(moveX, moveY)) {
                    break;
                }
                mIsSlideBegin = true;
                return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.$ipChange!=null){
            return (Boolean)this.$ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z",new Object[]{this,event});
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - mDownX;
                float moveY = event.getRawY() - mDownY;
                // When scaling is off and the move is more horizontal than vertical, the start
                // point moves to the current position so the next vertical measure starts here,
                // and the event goes to the default handling; a move of (40, 10) neither
                // translates nor dismisses.
                if (!mIsScaleEnabled && Math.abs(moveY) < Math.abs(moveX)) {
                    //判断主要方向不同时，扔掉前面积累的信息
                    mDownX = (int) event.getRawX();
                    mDownY = (int) event.getRawY();
                    return super.onTouchEvent(event);
                }
                // Downward drags are always applied; upward ones only when mIsUpSlideEnabled is
                // set.
                if (moveY > 0 || mIsUpSlideEnabled) {
                    // The first accepted move only marks the slide as begun and is consumed
                    // without moving the view; the moves after it translate the view.
                    if (!mIsSlideBegin && shouldSlide(moveX, moveY)) {
                        mIsSlideBegin = true;
                        // 当滑动没有开始并且滑动范围满足条件时，开始滑动并消费此事件

                        return true;
                    }
                    //滑动
                    doPagerDown(moveX, moveY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                moveY = event.getRawY() - mDownY;
                moveX = event.getRawX() - mDownX;
                // Release decision: more than 100 dp downward dismisses, less than the touch slop
                // either way does nothing, and anything else, including an upward drag, animates
                // back.
                if (moveY > ScreenUtils2.dpToPx(getContext(), DP_MAX_FINISH_Y)) {
                    finish(moveX, moveY);
                    return true;
                } else if (Math.abs(moveY) < mTouchSlop) {
                    break;
                } else {
                    restore(moveX, moveY);
                    return true;
                }
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldSlide(float moveX, float moveY) {
        if(this.$ipChange!=null){
            return (Boolean)this.$ipChange.ipc$dispatch("shouldSlide.(FF)Z",new Object[]{this,moveX,moveY});
        }

        if (mSlideHandler != null) {
            return mSlideHandler.canSlide(moveX, moveY);
        }
        return false;
    }

    public void restore(float translationX, final float translationY) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("restore.(FF)V",new Object[]{this,translationX,translationY});
            return;
        }

        // 展示恢复动画
        ValueAnimator ans = ValueAnimator.ofFloat(translationY, 0);
        ans.setInterpolator(new DecelerateInterpolator());
        // Each frame moves Y from the release offset to 0 and, for a downward drag, scales X in
        // the same proportion so both reach 0 together: released at (60, 300), the frame with Y =
        // 150 puts X at 30.
        ans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",new Object[]{this,animation});
                    return;
                }

                float mCurrentY = (float) animation.getAnimatedValue();
                float mCurrentX = 0;
                if (translationX != 0 && translationY > 0) {
                    mCurrentX = (mCurrentY / translationY) * translationX;
                }
                // With upward slides off, a negative Y is clamped to 0, so the view never rises
                // above its rest position.
                if (!mIsUpSlideEnabled && mCurrentY < 0) {
                    mCurrentY = 0;
                }
                // X is only restored when scaling is on, matching doPagerDown, which only moves X
                // in that mode.
                if (!mIsScaleEnabled) {
                    mCurrentX = 0;
                }
                setTranslationX(mCurrentX);
                setTranslationY(mCurrentY);
                doScale(mCurrentY);
            }
        });
        ans.setDuration(getRestoreAnimateLength());
        ans.start();
        // The handler is told just after the animation starts, with the release offsets and the
        // restore duration.
        if (mSlideHandler != null) {
            mSlideHandler.onRestore(translationX, translationY, mRestoreAnimationLength);
        }
    }

    public void finish(float translationX, float translationY) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("finish.(FF)V",new Object[]{this,translationX,translationY});
            return;
        }

        // Animates from the release offset a further getFinishMoveY pixels downward; X and scale
        // stay where the drag left them.
        ValueAnimator ans = ValueAnimator.ofFloat(translationY, translationY + getFinishMoveY());
        ans.setInterpolator(new DecelerateInterpolator());
        ans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",new Object[]{this,animation});
                    return;
                }

                float mCurrentTransY = (float) animation.getAnimatedValue();
                setTranslationY(mCurrentTransY);
            }
        });
        ans.addListener(new Animator.AnimatorListener() {
            private transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V",new Object[]{this,animation});
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V",new Object[]{this,animation});
                    return;
                }

                // The host Activity is finished with no transition only when finishActivity
                // returns false and the context is an Activity.
                if (!finishActivity() && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    ((Activity) getContext()).overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V",new Object[]{this,animation});
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V",new Object[]{this,animation});
                    return;
                }

            }
        });
        ans.setDuration(getExitAnimateLength());
        ans.start();
    }

    /**
     * Checked after the dismiss animation ends; returning true skips finishing the host Activity.
     * Here it is always false.
     */
    public boolean finishActivity() {
        if(this.$ipChange!=null){
            return (Boolean)this.$ipChange.ipc$dispatch("finishActivity.()Z",new Object[]{this});
        }

        return false;
    }

    public void doPagerDown(float moveX, float moveY) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("doPagerDown.(FF)V",new Object[]{this,moveX,moveY});
            return;
        }

        // For upward moves the horizontal offset is dropped.
        if (moveY < 0) {
            moveX = 0;
        }
        // The view is translated, scaled and passed to doFinishTranslation, and only then is the Y
        // offset reported to the handler.
        setTranslationY(moveY);
        if (mIsScaleEnabled) {
            setTranslationX(moveX);
        }
        doScale(moveY);
        doFinishTranslation(moveY);
        if (mSlideHandler != null) {
            mSlideHandler.onSlide(moveY);
        }
    }

    private void doScale(float moveY) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("doScale.(F)V",new Object[]{this,moveY});
            return;
        }

        if (!mIsScaleEnabled) {
            return;
        }
        // scale = 1 - moveY / 1000, clamped to [0.5, 1]: a 200 px drag gives 0.8, an upward drag
        // stays at 1, and 500 px or more gives 0.5.
        float scale = 1 - moveY / 1000;
        if (scale > 1) {
            scale = 1;
        }
        if (scale < 0.5) {
            scale = 0.5f;
        }
        // The pivot is put at the view center so it shrinks toward its middle rather than its
        // top-left corner.
        setPivotX((getRight() - getLeft()) / 2);
        setPivotY((getBottom() - getTop()) / 2);
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Extra distance for the dismiss animation: the screen height shifted left by one and divided
     * by 3, so a 1920 px screen gives 1280 px.
     */
    public int getFinishMoveY() {
        if(this.$ipChange!=null){
            return ((Number)this.$ipChange.ipc$dispatch("getFinishMoveY.()I",new Object[]{this})).intValue();
        }

        return mFinishMoveY;
    }

    public int getRestoreAnimateLength() {
        if(this.$ipChange!=null){
            return ((Number)this.$ipChange.ipc$dispatch("getRestoreAnimateLength.()I",new Object[]{this})).intValue();
        }

        return mRestoreAnimationLength;
    }

    public int getExitAnimateLength() {
        if(this.$ipChange!=null){
            return ((Number)this.$ipChange.ipc$dispatch("getExitAnimateLength.()I",new Object[]{this})).intValue();
        }

        return mExitAnimationLength;
    }

    /**
     * Hook called on every drag move with the current Y offset; it does nothing here.
     */
    public void doFinishTranslation(float moveY) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("doFinishTranslation.(F)V",new Object[]{this,moveY});
            return;
        }

    }

    public void setScaleEnabled(boolean scaleEnabled) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("setScaleEnabled.(Z)V",new Object[]{this,scaleEnabled});
            return;
        }

        mIsScaleEnabled = scaleEnabled;
    }

    public void setUpSlideEnabled(boolean upSlideEnabled) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("setUpSlideEnabled.(Z)V",new Object[]{this,upSlideEnabled});
            return;
        }

        this.mIsUpSlideEnabled = upSlideEnabled;
    }

    public void setSlideHandler(SlideHandler slideHandler) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("setSlideHandler.(Lcom/taobao/android/miniimage/ui/SlideFrameLayout$a;)V",new Object[]{this,slideHandler});
            return;
        }

        mSlideHandler = slideHandler;
    }

    /**
     * Routes a method key, by hash code, to the superclass onTouchEvent; any other key throws
     * InstantReloadException.
     */
    public static Object ipc$super(SlideFrameLayout layout, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -1447998406:
                return Boolean.valueOf(layout.super$onTouchEvent((MotionEvent) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/miniimage/ui/SlideFrameLayout"));
        }
    }

    /**
     * Callbacks for the layout's user: canSlide decides from the offset since the down point
     * whether a slide may start, onSlide receives each Y offset during the drag, and onRestore
     * reports the release offsets and animation length when the view snaps back.
     */
    public interface SlideHandler {
        void onSlide(float finalMoveY);

        boolean canSlide(float deltaX, float deltaY);

        void onRestore(float translationX, float translationY, int animLen);
    }

    /**
     * Calls FrameLayout's onTouchEvent directly, skipping this class's override and its $ipChange
     * check.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
