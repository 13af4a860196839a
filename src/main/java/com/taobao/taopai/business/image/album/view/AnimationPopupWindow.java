/*
 * Adds a vertical slide to a PopupWindow. Every show method displays the window first and then
 * starts a slide-in on its content view. dismiss puts off the real removal until a slide-out
 * finishes. Both animations are built fresh on each call from RELATIVE_TO_SELF offsets, so the
 * slide distance always equals the content view's own height. The constructors only pass through
 * to PopupWindow.
 */
package com.taobao.taopai.business.image.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 带有动画的PopUpWindow
 */

public class AnimationPopupWindow extends PopupWindow {

    public AnimationPopupWindow(Context context) {
        super(context);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AnimationPopupWindow()  {
        super();
    }

    public AnimationPopupWindow(View contentView) {
        super(contentView);
    }

    public AnimationPopupWindow(int width, int height) {
        super(width, height);
    }

    public AnimationPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public AnimationPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Duration in milliseconds shared by the slide-in and the slide-out.
     */
    private static final int TRANSLATE_DURATION = 250;

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y){
        super.showAtLocation(parent, gravity, x, y);
        // The animation starts after the window is shown so the content view is already attached
        // when it runs; each showAsDropDown overload repeats this pattern.
        View view = getContentView();
        view.startAnimation(createTranslationInAnimation());
    }

    @Override
    public void showAsDropDown(View anchor) {

        super.showAsDropDown(anchor);

        View view = getContentView();
        view.startAnimation(createTranslationInAnimation());

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        super.showAsDropDown(anchor, xoff, yoff);

        View view = getContentView();
        view.startAnimation(createTranslationInAnimation());

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        super.showAsDropDown(anchor, xoff, yoff, gravity);

        View view = getContentView();
        view.startAnimation(createTranslationInAnimation());

    }

    @Override
    public void dismiss() {

        View contentView = getContentView();
        // Any running slide-in is cleared first, so the slide-out starts from the resting
        // position.
        contentView.clearAnimation();
        Animation translationOutAnimation = createTranslationOutAnimation();
        contentView.setAnimation(translationOutAnimation);
        translationOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is removed only here, so PopupWindow's dismiss listener fires after
                // the 250 ms slide-out rather than when dismiss() was called.
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Lets the anonymous listener reach PopupWindow.dismiss; calling dismiss() there would
     * re-enter this override and start another slide-out.
     */
    private void superDismiss(){
        super.dismiss();
    }

    private Animation createTranslationOutAnimation() {
        // Y moves from 0 to -1 of the view's own height, sliding the content up out of sight; for
        // a 400 px tall list that is 0 to -400 px.
        TranslateAnimation translation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1f
        );
        translation.setDuration(TRANSLATE_DURATION);
        // Holds the content at the hidden position after the animation ends, so it does not jump
        // back into place before the window is removed.
        translation.setFillAfter(true);
        return translation;
    }

    private Animation createTranslationInAnimation() {
        // Mirror of the slide-out: Y goes from -1 to 0 of the view's height, so the content drops
        // into place from above; no fill-after is needed because the end state is the resting
        // position.
        TranslateAnimation translation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                0f
        );
        translation.setDuration(TRANSLATE_DURATION);
        return translation;
    }

}
