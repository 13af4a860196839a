/*
 * Draws a full-screen guide overlay: a background drawable or a translucent black fill, with tips
 * drawn on the canvas or attached to this layout, faded in and out with view property animations.
 * Callers fill the tip list through addTip, addTipDrawable and setHighlightPosition, then call
 * show once the view is attached, or set mShowAfterAttach so onAttachedToWindow shows it. Each
 * show and each positive size change makes every tip lay itself out against the current width and
 * height, and attaches the ones that are ViewAttachTip. A touch outside a penetrable highlight
 * dismisses the overlay, which fades out, hides, may remove itself from its parent and releases
 * every tip. When the static $ipChange handler is set, each method passes its name and arguments
 * to that handler and returns without running its own body.
 */
package com.taobao.homeai.myhome.widgets.pageguide;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.widgets.anim.AnimContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout so that ViewAttachTip items can be handed this layout in attach; any children are
 * drawn after the background and canvas tips.
 */
public class TMPageGuide extends FrameLayout {

    /**
     * When non-null, every method of this class forwards its call here instead of running; the
     * anonymous listeners below each hold their own field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    public static final int DEFAULT_DISMISS_GUIDE_DURATION = 200;
    public static final int DEFAULT_SHOW_GUIDE_DURATION = 250;

    /**
     * ARGB value: alpha 0x99 (153 of 255, about 60%) over black, drawn only when no background
     * drawable was set.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0x99000000;

    /**
     * Laid out, drawn, hit-tested and animated in insertion order; emptied by cleanup, so a guide
     * must be refilled before it is shown again.
     */
    private List<TipItem> mTipItems = new ArrayList<>();
    private Drawable mBackground;
    private int mFadeInDuration;
    private int mFadeOutDuration;

    /**
     * Last size seen by onSizeChanged; zero until the first layout pass, and passed to each tip's
     * updateLayout.
     */
    private int mWidth;
    private int mHeight;

    /**
     * False until the fade-in ends (or at once when there is no fade-in) and again from the start
     * of the fade-out; while false, touches are swallowed without dismissing.
     */
    private boolean mCanTouch = false;

    private GestureDetector mGestureDetector;

    private DismissListener mOnDismissListener;

    /**
     * Read only when the fade-out animation ends; the no-animation and cancel paths never remove
     * the view from its parent.
     */
    private boolean mRemoveAfterDismiss = true;

    /**
     * show and dismiss return at once while this is false; set and cleared by the attach and
     * detach callbacks.
     */
    public boolean mIsAttachedToWindow = false;

    /**
     * Lets show run on attach; onAttachedToWindow calls show once and resets this to false whether
     * or not show succeeded.
     */
    public boolean mShowAfterAttach = false;

    public AnimContext mAnimUtils;

    public TMPageGuide(Context context) {
        this(context, null);
    }

    public TMPageGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMPageGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs, defStyle);
    }

    /**
     * Reads the TMPageGuideView attributes; each attribute absent keeps its default (250 ms in,
     * 200 ms out, no drawable). getIndex visits only attributes actually present in the XML or
     * style.
     */
    private void setup(Context context, AttributeSet attrs, int defStyle) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setup.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", new Object[]{this, context, attrs, new Integer(defStyle)});
            return;
        }
        // retrieve styles attributes
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.TMPageGuideView, defStyle, 0);

        Drawable background = null;
        int fadeInDuration = DEFAULT_SHOW_GUIDE_DURATION;
        int fadeOutDuration = DEFAULT_DISMISS_GUIDE_DURATION;

        if (a != null) {
            final int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.TMPageGuideView_pageBackground) {
                    background = a.getDrawable(attr);
                } else if (attr == R.styleable.TMPageGuideView_pageFadeInDuration) {
                    fadeInDuration = a.getInt(attr, DEFAULT_SHOW_GUIDE_DURATION);
                } else if (attr == R.styleable.TMPageGuideView_pageFadeOutDuration) {
                    fadeOutDuration = a.getInt(attr, DEFAULT_DISMISS_GUIDE_DURATION);
                }
            }

            // The values read above are already held in locals, so the TypedArray can be recycled
            // before they are applied.
            a.recycle();
        }

        if (null != background) {
            // Goes through the override below, so the drawable lands in mBackground rather than in
            // the View background.
            setBackground(background);
        }

        setFadeInDuration(fadeInDuration);
        setFadeOutDuration(fadeOutDuration);
        // One AnimContext per guide, shared by every tip in doAnim.
        mAnimUtils = new AnimContext();
    }

    /**
     * Keeps the drawable for customDraw and never calls super, so the View's own background stays
     * unset and the drawable is painted only by customDraw.
     */
    @Override
    public void setBackground(Drawable background) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setBackground.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, background});
            return;
        }
        mBackground = background;
    }

    private void setFadeInDuration(int duration) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setFadeInDuration.(I)V", new Object[]{this, new Integer(duration)});
            return;
        }
        mFadeInDuration = duration;
    }

    private void setFadeOutDuration(int duration) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setFadeOutDuration.(I)V", new Object[]{this, new Integer(duration)});
            return;
        }
        mFadeOutDuration = duration;
    }

    private void setRemoveAfterDismiss(boolean removeAfterDismiss) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRemoveAfterDismiss.(Z)V", new Object[]{this, new Boolean(removeAfterDismiss)});
            return;
        }
        mRemoveAfterDismiss = removeAfterDismiss;
    }

    /**
     * Ignores the call if either argument is null. The tip takes the drawable's intrinsic size and
     * p as its top-left corner; e.g. a 120x60 drawable at (40, 300) gives x=40, y=300, width=120,
     * height=60.
     */
    public void addTipDrawable(Drawable drawable, Point p) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("addTipDrawable.(Landroid/graphics/drawable/Drawable;Landroid/graphics/Point;)V", new Object[]{this, drawable, p});
            return;
        }
        if (null != drawable && null != p) {
            DrawableTip drawableTip = new DrawableTip();
            drawableTip.drawable = drawable;
            drawableTip.x = p.x;
            drawableTip.y = p.y;
            drawableTip.width = drawable.getIntrinsicWidth();
            drawableTip.height = drawable.getIntrinsicHeight();
            drawableTip.anchor = "leftTop";
            mTipItems.add(drawableTip);
        }
    }

    /**
     * Adds a highlight tip copying the rect's left, top, width and height; rect must not be null.
     * Rect(20, 100, 220, 180) gives x=20, y=100, width=200, height=80.
     */
    public void setHighlightPosition(Rect rect) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setHighlightPosition.(Landroid/graphics/Rect;)V", new Object[]{this, rect});
            return;
        }

        HighlightTip highlightTip = new HighlightTip();
        highlightTip.anchor = "leftTop";
        highlightTip.x = rect.left;
        highlightTip.y = rect.top;
        highlightTip.width = rect.width();
        highlightTip.height = rect.height();
        mTipItems.add(highlightTip);
    }

    public void addTip(TipItem tip) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("addTip.(Lcom/taobao/homeai/myhome/widgets/pageguide/a;)V", new Object[]{this, tip});
            return;
        }
        mTipItems.add(tip);
    }

    /**
     * Returns without effect when not attached. Lays out tips first so attached views and drawn
     * tips match the current size, then makes the overlay visible and takes focus.
     */
    public void show() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        if (!mIsAttachedToWindow) {
            return;
        }

        attachOrUpdateTips();

        setVisibility(View.VISIBLE);
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();

        // With a positive duration the view fades from alpha 0 to 1 on a hardware layer and
        // touches stay blocked until the animation ends; with zero or less it appears at once and
        // is touchable.
        if (mFadeInDuration > 0) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            buildLayer();

            setAlpha(0f);

            animate()
                    .alpha(1f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(mFadeInDuration)
                    .setListener(new Animator.AnimatorListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                            // Touch is enabled only on a normal end; a cancelled fade-in leaves
                            // mCanTouch false, so taps then never reach the dismiss path in
                            // onTouchEvent.
                            TMPageGuide.this.clearAnimation();

                            mCanTouch = true;

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                            TMPageGuide.this.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                            }
                        }
                    })
                    .start();
        } else {
            mCanTouch = true;
        }
    }

    /**
     * Returns without effect when not attached. With a positive duration, fades alpha to 0 and
     * finishes in the animation callbacks; otherwise hides and cleans up at once without removing
     * the view from its parent.
     */
    public void dismiss() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        if (!mIsAttachedToWindow) {
            return;
        }
        if (mFadeOutDuration > 0) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            buildLayer();

            animate()
                    .alpha(0f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(mFadeOutDuration)
                    .setListener(new Animator.AnimatorListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                            // Blocks touch as soon as the fade-out starts, so further taps during
                            // the fade are swallowed instead of calling dismiss again.
                            mCanTouch = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                            // Hides, optionally removes itself from the parent, then releases the
                            // tips. Removal from an attached parent triggers onDetachedFromWindow,
                            // which clears mIsAttachedToWindow, so later show or dismiss calls
                            // return early until the view is added again.
                            TMPageGuide.this.clearAnimation();
                            TMPageGuide.this.setVisibility(View.GONE);
                            if (mRemoveAfterDismiss) {
                                ViewParent parent = TMPageGuide.this.getParent();
                                if (null != parent) {
                                    ((ViewGroup) parent).removeView(TMPageGuide.this);
                                }
                            }
                            cleanup();
                            if (null != mOnDismissListener) {
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                            // A cancelled fade-out hides the view and releases the tips but leaves
                            // it in its parent and still attached.
                            TMPageGuide.this.clearAnimation();
                            TMPageGuide.this.setVisibility(View.GONE);
                            cleanup();
                            if (null != mOnDismissListener) {
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                            }
                        }
                    })
                    .start();
        } else {
            mCanTouch = false;
            clearAnimation();
            setVisibility(View.GONE);
            cleanup();
        }
    }

    /**
     * Removes child views first, then lets each tip release itself before the list is cleared,
     * then clears any view animation.
     */
    public void cleanup() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cleanup.()V", new Object[]{this});
            return;
        }
        removeAllViews();

        for (int i = 0, s = mTipItems.size(); i < s; ++i) {
            mTipItems.get(i).release();
        }
        mTipItems.clear();

        clearAnimation();
    }

    /**
     * Records the new size but re-lays out tips only when both sides are positive, so a pass such
     * as 1080x0 leaves the tips as they were.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        if (mWidth > 0 && mHeight > 0) {
            attachOrUpdateTips();
        }
    }

    /**
     * Each tip gets the full overlay size; ViewAttachTip items are passed this layout in attach on
     * every call, so attach runs again after each show and each resize. postInvalidate schedules a
     * redraw of the canvas tips and may be called from any thread.
     */
    private void attachOrUpdateTips() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("attachOrUpdateTips.()V", new Object[]{this});
            return;
        }
        for (TipItem item : mTipItems) {
            item.updateLayout(mWidth, mHeight);
            if (item instanceof ViewAttachTip) {
                ((ViewAttachTip) item).attach(this);
            }
        }

        postInvalidate();
    }

    public void setOnDismissListener(DismissListener onDismissListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setOnDismissListener.(Lcom/taobao/homeai/myhome/widgets/pageguide/TMPageGuide$a;)V", new Object[]{this, onDismissListener});
            return;
        }
        mOnDismissListener = onDismissListener;
    }


    /**
     * A detector set here takes over touch handling completely: onTouchEvent feeds it every event
     * and skips both pass-through and tap-to-dismiss.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setGestureDetector.(Landroid/view/GestureDetector;)V", new Object[]{this, gestureDetector});
            return;
        }
        mGestureDetector = gestureDetector;
    }

    /**
     * Returning true consumes the event; returning false for a touch inside a penetrable highlight
     * lets it go to views beneath the overlay.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        if (!mCanTouch) {
            return true;
        }

        // Coordinates are truncated to whole pixels before the hit test, so a touch at (50.9,
        // 120.4) is tested as (50, 120).
        final int touchX = (int) event.getX();
        final int touchY = (int) event.getY();

        // Only HighlightTip items marked penetrable are tested; the first whose getBounds contains
        // the point lets the event through, and otherwise the event falls to the dismiss check.
        for (TipItem item : mTipItems) {
            if (item instanceof HighlightTip) {
                if (((HighlightTip) item).penetrable && item.getBounds().contains(touchX, touchY)) {
                    return false;
                }
            }
        }

        // Only ACTION_DOWN dismisses; the rest of the gesture is still consumed so nothing beneath
        // receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }

    /**
     * Background and canvas tips are drawn before super.dispatchDraw, so child views appear on top
     * of them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        customDraw(canvas);
        super.dispatchDraw(canvas);
    }

    private void customDraw(Canvas canvas) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("customDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (null != mBackground) {
            // The drawable is set to the measured size on every frame; without one the whole
            // canvas is filled with the default translucent black.
            mBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mBackground.draw(canvas);
        } else {
            canvas.drawColor(DEFAULT_BACKGROUND_COLOR);
        }

        for (TipItem item : mTipItems) {
            if (item instanceof CanvasTip) {
                ((CanvasTip) item).draw(canvas);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Set before show, which would otherwise return at once.
        mIsAttachedToWindow = true;


        if (mShowAfterAttach) {
            try {
                show();
            } catch (Throwable e) {
                mCanTouch = false;
                clearAnimation();
                setVisibility(GONE);
            }
        }
        mShowAfterAttach = false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;

    }


    /**
     * Passes the name and the shared mAnimUtils to each tip in list order; what the name selects
     * is decided by each tip.
     */
    public void doAnim(String name) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("doAnim.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        for (TipItem item : mTipItems) {
            item.doAnim(name, mAnimUtils);
        }
    }

    /**
     * Stored by setOnDismissListener; declares no methods.
     */
    public interface DismissListener {
    }
}
