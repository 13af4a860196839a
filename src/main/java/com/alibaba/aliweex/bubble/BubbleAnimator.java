/*
 * Animates one bubble view around a layout of BubbleRect slots: a repeating vertical float, spring
 * moves to its slot or to a neighbouring slot, a push toward another slot followed by a spring
 * back, a pop-in scale from zero and a horizontal edge bounce. Each spring movement is an
 * AnimationSet2 of SpringAnimations from AnimatorFactory, kept in a field so a later call can
 * detach its listeners and call startAnimators on it before building the next one. Listeners
 * report start and end events to the BubbleEventCenter singleton. The position field is shared
 * state that dock and jumpTo replace; dock, flingTo and setFloating do nothing until it is set
 * through setPosition or jumpTo. Instances order by their positions' compareWith.
 */
package com.alibaba.aliweex.bubble;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.taobao.weex.utils.WXViewUtils;

import java.util.Random;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * 气球动画：实现气球游走、空中悬浮、吸附和弹性动画。
 */
public class BubbleAnimator implements Comparable {

    private static final String TAG = BubbleAnimator.class.getSimpleName();

    /**
     * One duration is picked at random per instance, so bubbles float out of step with each other.
     */
    private static final long[] DURATIONS = {2000, 2500, 3000};
    /**
     * A random entry is multiplied by display density to get the float distance in pixels, e.g.
     * 6.0 at density 3.0 gives 18 px.
     */
    private static final float[] SCALES = {5.0f, 6.0f, 7.0f};

    private Random random = new Random();
    /**
     * Slot the bubble currently belongs to; null until setPosition or jumpTo assigns it.
     */
    private BubbleRect position;

    private View view;
    /**
     * A view animation, not a property animation, so it does not change the X or Y values the
     * spring sets animate.
     */
    private Animation floatAnimation;
    // 移动气球
    private AnimationSet2 moveSet;
    /**
     * Spring back built by flingTo; moveListener starts it when moveSet ends.
     */
    private AnimationSet2 returnSet;
    // 吸附动画
    private AnimationSet2 snapSet;
    // 弹性动画
    private AnimationSet2 bounceSet;

    /**
     * moveListener only chains moveSet to returnSet, sends no events and stays attached; the other
     * listeners send events and detach themselves in onEnd, so each set reports its end once.
     */
    private AnimationSet2.AnimationListener moveListener;
    private AnimationSet2.AnimationListener moveLeftListener;
    private AnimationSet2.AnimationListener moveRightListener;

    private AnimationSet2.AnimationListener bounceLeftListener;
    private AnimationSet2.AnimationListener bounceRightListener;

    private AnimationSet2.AnimationListener scaleListener;

    /**
     * Resting X the bounce springs back to; -1 until the first bounce captures it.
     */
    private float savedX = -1;
    private int bubbleType;

    public BubbleAnimator(@NonNull View bubble, int type) {
        view = bubble;

        moveListener = new AnimationSet2.AnimationListener() {
            @Override
            public void onStart(AnimationSet2 set) {
            }

            @Override
            public void onEnd(AnimationSet2 set) {
                // 移动完后要从新的位置返回原来的位置。
                returnSet.start();
            }
        };

        moveLeftListener = new AnimationSet2.AnimationListener() {
            @Override
            public void onStart(AnimationSet2 set) {
                BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimator.this);
            }

            @Override
            public void onEnd(AnimationSet2 set) {
                set.removeListener(this);
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimator.this);
            }
        };

        moveRightListener = new AnimationSet2.AnimationListener() {
            @Override
            public void onStart(AnimationSet2 set) {
                BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimator.this);
            }

            @Override
            public void onEnd(AnimationSet2 set) {
                set.removeListener(this);
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimator.this);
            }
        };

        bounceLeftListener = new AnimationSet2.AnimationListener() {
            @Override
            public void onStart(AnimationSet2 set) {
                BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimator.this);
            }

            @Override
            public void onEnd(AnimationSet2 set) {
                set.removeListener(this);
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimator.this);
            }
        };

        bounceRightListener = new AnimationSet2.AnimationListener() {
            @Override
            public void onStart(AnimationSet2 set) {
                BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimator.this);
            }

            @Override
            public void onEnd(AnimationSet2 set) {
                set.removeListener(this);
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimator.this);
            }
        };

        scaleListener = new AnimationSet2.AnimationListener() {
            @Override
            public void onStart(AnimationSet2 set) {
                BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.ReplaceScale, BubbleAnimator.this);
            }

            @Override
            public void onEnd(AnimationSet2 set) {
                set.removeListener(this);
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.ReplaceScale, BubbleAnimator.this);
            }
        };

        bubbleType = type;
        // The float runs from the current translationY to the density-scaled distance; REVERSE
        // with INFINITE repeats makes it go back and forth until setFloating(false) cancels it.
        floatAnimation = new TranslateAnimation(0, 0, view.getTranslationY(),
                SCALES[random.nextInt(SCALES.length)] * view.getContext().getResources().getDisplayMetrics().density);
        floatAnimation.setDuration(DURATIONS[random.nextInt(DURATIONS.length)]);
        floatAnimation.setInterpolator(new LinearInterpolator());
        floatAnimation.setRepeatMode(Animation.REVERSE);
        floatAnimation.setRepeatCount(Animation.INFINITE);
    }

    public BubbleRect getPosition() {
        return position;
    }

    public void setPosition(BubbleRect pos) {
        position = pos;
    }

    public View getView() {
        return view;
    }

    /**
     * 将气球动画到当前位置的大小和坐标。
     *
     * @param scale 传给各属性动画的参数
     */
    public void scaleToPosition(float scale) {
        // removeListener reports whether the listener was attached, so only the direction that was
        // really announced gets its end event here, as the set's own onEnd can no longer send it.
        if (snapSet != null && snapSet.isRunning()) {
            if (snapSet.removeListener(moveLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (snapSet.removeListener(moveRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, this);
            }

            snapSet.startAnimators();
        }

        // Detaching moveListener first keeps the interrupted fling from starting its return set.
        if (moveSet != null && moveSet.isRunning()) {
            moveSet.removeListener(moveListener);
            moveSet.startAnimators();
        }

        AnimationSet2 bubbleSet = new AnimationSet2();
        // Scale target is slot size over view size, e.g. a 120 px slot on an 80 px view gives 1.5;
        // the X target 120-80 over 2, i.e. posX + 20, centres the view on the slot, which with the
        // default centre pivot makes the scaled view fill it.
        SpringAnimation animateX = AnimatorFactory.create(view, DynamicAnimation.SCALE_X, position.width / view.getWidth(), scale, 0.5f);
        SpringAnimation animateY = AnimatorFactory.create(view, DynamicAnimation.SCALE_Y, position.height / view.getHeight(), scale, 0.5f);
        SpringAnimation animateTX = AnimatorFactory.create(view, DynamicAnimation.X, position.posX + (position.width - view.getWidth()) / 2.0f, scale, 0.5f);
        SpringAnimation animateTY = AnimatorFactory.create(view, DynamicAnimation.Y, position.posY + (position.height - view.getHeight()) / 2.0f, scale, 0.5f);
        bubbleSet.playTogether(animateX, animateY, animateTX, animateTY);
        bubbleSet.start();
    }

    /**
     * 将气球吸附到相邻的气球位置上。
     *
     * @param edge    256 向左，512 向右
     * @param animate 是否通知动画事件
     */
    public void dock(int edge, boolean animate) {
        // Without a slot there are no neighbours to move to.
        if (view == null || position == null) {
            return;
        }

        // A docking move still running is detached, its pending end event is sent now and
        // startAnimators is called on it before the new move is built.
        if (snapSet != null && snapSet.isRunning()) {
            if (snapSet.removeListener(moveLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (snapSet.removeListener(moveRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, this);
            }

            snapSet.startAnimators();
        }

        // 256 moves to the left neighbour and 512 to the right; any other value, or a missing
        // neighbour, starts nothing and leaves position as it was.
        if (edge == 256) {
            if (position.leftNeighbor != null) {
                AnimationSet2 animationSet2 = new AnimationSet2();
                SpringAnimation scaleX = AnimatorFactory.create(view, DynamicAnimation.SCALE_X, position.leftNeighbor.width / view.getWidth(), 200, 0.5f);
                SpringAnimation scaleY = AnimatorFactory.create(view, DynamicAnimation.SCALE_Y, position.leftNeighbor.height / view.getHeight(), 200, 0.5f);
                SpringAnimation animationX = AnimatorFactory.create(view, DynamicAnimation.X, position.leftNeighbor.posX + (position.leftNeighbor.width - view.getWidth()) / 2.0f, 200, 0.5f);
                SpringAnimation animationY = AnimatorFactory.create(view, DynamicAnimation.Y, position.leftNeighbor.posY + (position.leftNeighbor.height - view.getHeight()) / 2.0f, 200, 0.5f);
                animationSet2.playTogether(scaleX, scaleY, animationX, animationY);

                // With animate false the move runs silently and no MoveLeft events are sent.
                if (animate) {
                    animationSet2.addListener(moveLeftListener);
                }
                animationSet2.start();

                // 切换到新的气球切换台
                if (position != null && position.leftNeighbor != null) {
                    position = position.leftNeighbor;
                }
                // Kept so the next dock or scaleToPosition can interrupt this move.
                snapSet = animationSet2;
            }
        } else if (edge == 512) {
            if (position.rightNeighbor != null) {
                AnimationSet2 animationSet2 = new AnimationSet2();
                SpringAnimation scaleX = AnimatorFactory.create(view, DynamicAnimation.SCALE_X, position.rightNeighbor.width / view.getWidth(), 200, 0.5f);
                SpringAnimation scaleY = AnimatorFactory.create(view, DynamicAnimation.SCALE_Y, position.rightNeighbor.height / view.getHeight(), 200, 0.5f);
                SpringAnimation animationX = AnimatorFactory.create(view, DynamicAnimation.X, position.rightNeighbor.posX + (position.rightNeighbor.width - view.getWidth()) / 2.0f, 200, 0.5f);
                SpringAnimation animationY = AnimatorFactory.create(view, DynamicAnimation.Y, position.rightNeighbor.posY + (position.rightNeighbor.height - view.getHeight()) / 2.0f, 200, 0.5f);
                animationSet2.playTogether(scaleX, scaleY, animationX, animationY);

                if (animate) {
                    animationSet2.addListener(moveRightListener);
                }
                animationSet2.start();

                // 切换到新的气球切换台
                if (position != null && position.rightNeighbor != null) {
                    position = position.rightNeighbor;
                }
                snapSet = animationSet2;
            }
        }
    }

    public int getBubbleType() {
        return bubbleType;
    }

    /**
     * 按与指定位置的距离让气球向其偏移，再返回原位。
     *
     * @param rect 指定位置的气球Rect。
     */
    public void flingTo(BubbleRect rect) {
        // Both slots are needed to compute the push.
        if (rect == null || position == null || view == null) {
            return;
        }

        // An unfinished fling is detached from moveListener so its old return set is never
        // started.
        if (moveSet != null && moveSet.isRunning()) {
            moveSet.removeListener(moveListener);
            moveSet.startAnimators();
        }

        // Strength of the push, scaled by the slot width squared below.
        float aF = WXViewUtils.getRealPxByWidth(16, 750);
        float mass = position.width;

        float x0 = position.posX;
        float y0 = position.posY;
        float x = rect.posX;
        float y = rect.posY;

        // 两个气球位置之间的距离
        float movement = (float) Math.sqrt((x0 - x) * (x0 - x) + (y0 - y) * (y0 - y));
        AnimationSet2 animatorSet = new AnimationSet2();
        float txF = view.getTranslationX();
        float tyF = view.getTranslationY();
        // The offset falls with the square of the distance, dx times aF times mass squared over
        // distance cubed; e.g. aF 20, mass 100 and a slot 300 right and 400 down gives distance
        // 500, an x offset of 0.48 px and a y offset of 0.64 px, added to the current translation.
        SpringAnimation translationx = AnimatorFactory.create(view, DynamicAnimation.TRANSLATION_X,
                (x - x0) * (aF * mass * mass) / (movement * movement * movement) + txF, 200, 0.75f);
        SpringAnimation translationy = AnimatorFactory.create(view, DynamicAnimation.TRANSLATION_Y,
                aF * mass * mass * (y - y0) / (movement * movement * movement) + tyF, 200, 0.75f);
        animatorSet.playTogether(translationx, translationy);

        // Return targets are the translations captured before the push, so the bubble settles
        // where it was.
        AnimationSet2 returnSet = new AnimationSet2();
        translationx = AnimatorFactory.create(view, DynamicAnimation.TRANSLATION_X, txF, 300, 0.5f);
        translationy = AnimatorFactory.create(view, DynamicAnimation.TRANSLATION_Y, tyF, 300, 0.5f);
        returnSet.playTogether(translationx, translationy);
        animatorSet.addListener(moveListener);

        animatorSet.start();
        // moveListener reads this field when the push ends, so it starts the return set from the
        // latest fling.
        this.returnSet = returnSet;
        moveSet = animatorSet;
    }

    /**
     * 将气球放到指定位置，并从0缩放到该位置的大小。
     *
     * @param rect 指定的气球位置。
     */
    public void jumpTo(BubbleRect rect) {
        if (rect == null) {
            return;
        }

        // On first placement (no slot yet) the target scale stays 1; afterwards it is slot size
        // over view size as in scaleToPosition.
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (position != null) {
            scaleX = rect.width / view.getWidth();
            scaleY = rect.height / view.getHeight();
        }

        AnimationSet2 animatorSet = new AnimationSet2();

        // 将气球居中放到指定位置。
        view.setX(rect.posX + (rect.width - view.getWidth()) / 2.0f);
        view.setY(rect.posY + (rect.height - view.getHeight()) / 2.0f);
        position = rect;

        SpringAnimation animateX = AnimatorFactory.create(view, DynamicAnimation.SCALE_X, scaleX, 200, 0.5f);
        animateX.setStartValue(0.0f);
        SpringAnimation animateY = AnimatorFactory.create(view, DynamicAnimation.SCALE_Y, scaleY, 200, 0.5f);
        animateY.setStartValue(0.0f);
        animatorSet.playTogether(animateX, animateY);
        // scaleListener sends the ReplaceScale start and end events.
        animatorSet.addListener(scaleListener);
        animatorSet.start();
    }

    /**
     * 设置气球在边缘时的弹性动画
     *
     * @param lr 256 为左边缘，512 为右边缘
     */
    public void bounce(int lr) {
        // flag records that a bounce was cut short; then savedX keeps the rest position captured
        // by the first bounce instead of the displaced X the view has mid-spring.
        boolean flag = false;
        if (bounceSet != null && bounceSet.isRunning()) {
            if (bounceSet.removeListener(bounceLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceLeft, this);
            } else if (bounceSet.removeListener(bounceRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceRight, this);
            }

            bounceSet.startAnimators();
            flag = true;
        }

        if (!flag) {
            savedX = view.getX();
        }

        // A left bounce starts 100 px left of savedX and springs back to it; a right bounce starts
        // 100 px right; any other value only stops the running bounce.
        if (lr == 256) {
            if (view != null) {
                AnimationSet2 animatorSet = new AnimationSet2();
                SpringAnimation animateX = AnimatorFactory.create(view, DynamicAnimation.X, savedX, 200, 0.5f);
                animateX.setStartValue(savedX - 100);
                animatorSet.playTogether(animateX);
                animatorSet.addListener(bounceLeftListener);
                animatorSet.start();
                bounceSet = animatorSet;
            }
        } else if (lr == 512) {
            if (view != null) {
                AnimationSet2 animatorSet = new AnimationSet2();
                SpringAnimation animateX = AnimatorFactory.create(view, DynamicAnimation.X, savedX, 200, 0.5f);
                animateX.setStartValue(savedX + 100);
                animatorSet.playTogether(animateX);
                animatorSet.addListener(bounceRightListener);
                animatorSet.start();
                bounceSet = animatorSet;
            }
        }
    }

    public void setFloating(boolean enable) {
        if (position == null || view == null) {
            return;
        }

        if (enable) {
            // reset makes the float start again from its first frame each time it is enabled.
            floatAnimation.reset();
            view.startAnimation(floatAnimation);
        } else {
            floatAnimation.cancel();
        }
    }

    public int compareBubble(@NonNull BubbleAnimator another) {
        // A bubble without a slot sorts before one with a slot: both null gives 0, only this one
        // null gives -1, only the other null gives 1, and otherwise the slots decide.
        int comp = (position == null) ? 0 : 1;
        if (another.getPosition() != null) {
            if (position == null) {
                comp = -1;
            } else {
                comp = position.compareWith(another.getPosition());
            }
        }

        return comp;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The raw Comparable contract takes Object; anything other than a BubbleAnimator throws
        // ClassCastException.
        return compareBubble((BubbleAnimator) o);
    }

    @Override
    public String toString() {
        // Shows type and grid coordinates, or NaN for both coordinates when there is no slot.
        return "[" + bubbleType + "," + ((position == null) ? "NaN, NaN]" : position.gridX + "," + position.gridY + "]");
    }
}
