/*
 * Builds a tag made of an anchor view and a shimmer-framed text label with an add-cart icon,
 * mirrored left or right by the orientation passed to the constructor. Visibility requests drive
 * one-second animations rather than instant switches: showing fades and slides the label in, fades
 * the anchor in, then starts its ripple and the shimmer. Hiding stops both effects and fades
 * everything out. All animator callbacks and the delayed shimmer start read the shared mVisibility
 * field, so a late callback from an earlier request cannot override a newer one.
 */
package com.taobao.avplayer.core.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

import app.core.AppEnvironment2;
import app.core.WindowUtils;

public class DWContentTagView extends FrameLayout {
    /**
     * Used by all six animators, so every fade and slide takes one second.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 1000;
    private DWAnchorView mDWAnchorView;
    private ShimmerFrameLayout mShimmerFrameLayout;
    private DWTagTextView mTagText;
    private ImageView mAddCartIcon;
    /**
     * Only init reads this, so it has to be set before init runs, as the constructor does;
     * changing it later would not move or re-aim anything.
     */
    private TagOrientation mTagOrientation = TagOrientation.LEFT;
    private ObjectAnimator rippleAnimatorStart;
    private ObjectAnimator rippleAnimatorEnd;
    private ObjectAnimator tagAnimatorStart;
    private ObjectAnimator tagAnimatorEnd;
    private ObjectAnimator tagTStart;
    private ObjectAnimator tagTEnd;
    /**
     * Last visibility asked for through setVisibility, or INVISIBLE once destroyed. The animator
     * end callbacks and the delayed shimmer start check it, so a
     * fade that ends after the opposite request has come in does not undo that request.
     */
    private int mVisibility = View.INVISIBLE;

    public enum TagOrientation {
        LEFT, RIGHT
    }

    public DWContentTagView(Context context, TagOrientation orientation) {
        super(context);
        this.mTagOrientation = orientation;
        init();
    }

    /**
     * 设置显示的文案
     */
    public void setText(String text) {
        mTagText.setText(text);
    }

    public void setTextOnClickListener(OnClickListener listener) {
        if (mTagText != null) {
            mTagText.setOnClickListener(listener);
        }
    }

    public void setIconOnClickListener(OnClickListener listener) {
        if (mAddCartIcon != null) {
            mAddCartIcon.setOnClickListener(listener);
        }
    }

    private void init() {
        mDWAnchorView = new DWAnchorView(getContext());
        // Vertically centred; left orientation leaves horizontal gravity unset, so the anchor sits
        // at the left edge, and right orientation adds RIGHT to mirror it.
        LayoutParams currttParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        currttParams.gravity = Gravity.CENTER_VERTICAL;
        if (mTagOrientation == TagOrientation.RIGHT) {
            currttParams.gravity |= Gravity.RIGHT;
        }

        mDWAnchorView.setLayoutParams(currttParams);

        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the lookups below search this tag's own subtree.
        View rootView = LayoutInflater.from(AppEnvironment2.application).inflate(R.layout.dw_tag_text_layout, this);

        mShimmerFrameLayout = rootView.findViewById(R.id.dw_tag_shimmer);
        mShimmerFrameLayout.setBaseAlpha(0.6f);
        mTagText = rootView.findViewById(R.id.dw_tag_text);
        mAddCartIcon = rootView.findViewById(R.id.dw_addcart_icon);

        // The 34dp margin on the anchor's side keeps the 22dp-high label clear of the anchor, on
        // the left or right to match the orientation.
        LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, WindowUtils.dipToPx(getContext(), 22));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        if (mTagOrientation == TagOrientation.RIGHT) {
            textParams.gravity |= Gravity.RIGHT;
            textParams.rightMargin = WindowUtils.dipToPx(getContext(), 34);
        } else {
            textParams.leftMargin = WindowUtils.dipToPx(getContext(), 34);
        }
        mShimmerFrameLayout.setLayoutParams(textParams);

        // LinearLayout params assume the text's parent in the inflated layout is a LinearLayout;
        // the text is 18dp high with 1dp pushed down from the top.
        LinearLayout.LayoutParams shimmerTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, WindowUtils.dipToPx(getContext(), 18));
        shimmerTextParams.gravity = Gravity.CENTER;
        shimmerTextParams.setMargins(0, WindowUtils.dipToPx(getContext(), 1), 0, 0);
        mTagText.setLayoutParams(shimmerTextParams);
        mTagText.setGravity(Gravity.CENTER);

        // The ripple starts only after this fade-in finishes, and only if no hide request arrived
        // in that second.
        rippleAnimatorStart = ObjectAnimator.ofFloat(
                mDWAnchorView, "alpha", 0f, 1f);
        rippleAnimatorStart.setDuration(DEFAULT_ANIMATION_DURATION);
        rippleAnimatorStart.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mVisibility == View.VISIBLE) {
                    mDWAnchorView.startRippleAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        rippleAnimatorEnd = ObjectAnimator.ofFloat(
                mDWAnchorView, "alpha", 1f,0f);
        rippleAnimatorEnd.setDuration(DEFAULT_ANIMATION_DURATION);
        rippleAnimatorEnd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If show was called again during the fade-out, the anchor is left visible for the
                // new fade-in.
                if (mVisibility != View.VISIBLE) {
                    mDWAnchorView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // With a single value, each animator slides from whatever translation the label has when
        // it starts; for LEFT the first show goes 0 to -10dp, a hide then goes to +10dp, and each
        // later show travels 20dp back.
        if (mTagOrientation == TagOrientation.RIGHT) {
            tagTStart = ObjectAnimator.ofFloat(
                    mShimmerFrameLayout, "translationX", WindowUtils.dipToPx(getContext(), 10));
            tagTEnd = ObjectAnimator.ofFloat(
                    mShimmerFrameLayout, "translationX", - WindowUtils.dipToPx(getContext(), 10));
        } else {
            tagTStart = ObjectAnimator.ofFloat(
                    mShimmerFrameLayout, "translationX", - WindowUtils.dipToPx(getContext(), 10));
            tagTEnd = ObjectAnimator.ofFloat(
                    mShimmerFrameLayout, "translationX", WindowUtils.dipToPx(getContext(), 10));
        }
        tagTStart.setDuration(DEFAULT_ANIMATION_DURATION);
        tagTEnd.setDuration(DEFAULT_ANIMATION_DURATION);

        tagAnimatorStart = ObjectAnimator.ofFloat(
                mShimmerFrameLayout, "alpha", 0f,1f);
        tagAnimatorStart.setDuration(DEFAULT_ANIMATION_DURATION);
        tagAnimatorStart.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        tagAnimatorEnd = ObjectAnimator.ofFloat(
                mShimmerFrameLayout, "alpha", 1f,0f);
        tagAnimatorEnd.setDuration(DEFAULT_ANIMATION_DURATION);
        tagAnimatorEnd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls the superclass directly so the overridden setVisibility is not re-entered
                // and mVisibility keeps the caller's value; the container itself only becomes
                // invisible once this fade-out completes.
                if (mVisibility != View.VISIBLE) {
                    DWContentTagView.super.setVisibility(INVISIBLE);
                    mShimmerFrameLayout.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Both parts start hidden until the first setVisibility(VISIBLE).
        mShimmerFrameLayout.setVisibility(INVISIBLE);
        mDWAnchorView.setVisibility(INVISIBLE);

        // Added after inflation, so FrameLayout draws the anchor on top of the label layout.
        addView(mDWAnchorView);
    }

    @Override
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (visibility == View.VISIBLE) {
            show();
            super.setVisibility(visibility);
        } else {
            hide();
        }
    }

    public void destroy() {
        // Must come before the cancels: cancelling an Android animator also fires onAnimationEnd,
        // and this value keeps that callback from starting the ripple.
        mVisibility = View.INVISIBLE;
        rippleAnimatorStart.cancel();
        tagAnimatorStart.cancel();
        tagTStart.cancel();
        mDWAnchorView.clearAnimation();
        mDWAnchorView.destroy();
        if (mShimmerFrameLayout != null) {
            mShimmerFrameLayout.destory();
        }
    }

    private void show() {
        // Before the first layout the text width is 0, so the minimum is just 54dp; at density 2
        // with a 100px text, it is 108 + 100 = 208px.
        setMinimumWidth(WindowUtils.dipToPx(getContext(), 54) + mTagText.getWidth());
        mDWAnchorView.setVisibility(View.VISIBLE);
        mShimmerFrameLayout.setVisibility(VISIBLE);
        rippleAnimatorStart.start();
        tagAnimatorStart.start();
        tagTStart.start();

        // The shimmer begins 20ms after the fades start, and is skipped if a hide came in within
        // that time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVisibility == View.VISIBLE) {
                    mShimmerFrameLayout.startShimmerAnimation();
                }
            }
        }, 20);


    }

    private void hide() {
        // The ripple and shimmer stop at once, while the fades and slide run for their full
        // second.
        mDWAnchorView.stopRippleAnimation();
        rippleAnimatorEnd.start();
        tagAnimatorEnd.start();
        tagTEnd.start();
        mShimmerFrameLayout.stopShimmerAnimation();
    }
}
