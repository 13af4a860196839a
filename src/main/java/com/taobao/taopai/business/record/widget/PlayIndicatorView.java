/*
 * Shows a row of tag labels, each singTagWidth wide, with a press indicator that slides under the
 * selected label. fillContainer builds the labels, and the first one starts in the selected style
 * to match currentIndex's initial 0. Playback calls updateIndicator, while a touch-down maps its x
 * position to a label index; both paths end in updatePlayingStyle, which animates the indicator
 * and then restyles the labels. The touching flag is shared state: it blocks playback updates
 * during a touch, and it limits listener callbacks to touch-driven changes.
 */
package com.taobao.taopai.business.record.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.project.VideoTagInfo;

import java.util.ArrayList;

import com.taobao.taopai.business.util.DisplayUtils2;

public  class PlayIndicatorView extends FrameLayout {

    public interface TagSelectedListener{
        void onTagSelected(int index);
    }
    private Context context;
    private View viewPressIndicator;
    private LinearLayout llInfoContainer;
    /**
     * Index of the highlighted label. It starts at 0, so a first request for index 0 does nothing.
     */
    private int currentIndex;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean touching;
    private TagSelectedListener tagSelectedListener;
    /**
     * Pixel width of one label and of the indicator. 0 means unset, and fillContainer then
     * replaces it with 60dp.
     */
    private int singTagWidth;
    public PlayIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public PlayIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        inflate(context, R.layout.tp_edit_indicator, this);
        viewPressIndicator = findViewById(R.id.view_press_indicator);
        llInfoContainer = (LinearLayout)findViewById(R.id.ll_bar_info);



    }



    public void setSingTagWidth(int width){
        this.singTagWidth = width;
    }
    public void fillContainer(ArrayList<VideoTagInfo> items){
        if(items == null || items.size() == 0){
            removeAllViews();
            return ;
        }
        // The default is applied only when no width was set, so setSingTagWidth must be called
        // before fillContainer to take effect.
        if(singTagWidth == 0){
            singTagWidth = DisplayUtils2.dpToPx(context, 60.0F);
        }
        ((FrameLayout.LayoutParams)viewPressIndicator.getLayoutParams()).width = singTagWidth;
        for(int i = 0; i < items.size(); i ++) {
            VideoTagInfo videoTagInfo = items.get(i);
            DrawableCenterTextView textView = new DrawableCenterTextView(context);
            textView.setText(videoTagInfo.tag);
            Drawable drawable = null;
            // Only the first label gets the white style, matching the initial currentIndex of 0.
            if(i == 0){
                textView.setTextColor(context.getResources().getColor(android.R.color.white));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_white);


            } else {
                textView.setTextColor(context.getResources().getColor(android.R.color.black));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_black);

            }

            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are fixed
            // here at 20x20 px.
            drawable.setBounds(0,0, 20, 20);

            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
            // Every label has the same fixed width, so label i starts at i * singTagWidth. The
            // touch mapping and the indicator offset both rely on this.
            llInfoContainer.addView(textView, new LinearLayout.LayoutParams(singTagWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Ignored while the user is touching, so playback progress cannot move the indicator away from
     * the finger.
     */
    public void updateIndicator(int index){
        if(!touching){
            updatePlayingStyle(index);
        }

    }

    private void updatePlayingStyle(final int index){
        // A repeated index causes no animation and no listener call.
        if(index == currentIndex) return;
        currentIndex = index;
        if(touching && tagSelectedListener != null){
            tagSelectedListener.onTagSelected(index);
        }
        // For example, with singTagWidth 180 px and index 2, offset is 360.
        final int offset = index * singTagWidth;
        // The delta is measured from the indicator's current laid-out x. The animation only moves
        // the drawing, not the view's real position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,offset - (int)viewPressIndicator.getX(), 0, 0);
        translateAnimation.setDuration(300);
        // Keeps the indicator drawn at the end position until onGlobalLayout clears the animation
        // and moves the view for real.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateSingleTagStyle(index);
                // Restyling the labels can trigger a layout pass. The final placement waits for
                // that pass, and the listener removes itself so it runs once.
                llInfoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llInfoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        viewPressIndicator.clearAnimation();
                        // Places the indicator at its real target position, keeping its current
                        // bottom, so the next animation's getX delta starts from the right place.
                        viewPressIndicator.layout(offset, 0, offset + singTagWidth, viewPressIndicator.getBottom());
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        viewPressIndicator.startAnimation(translateAnimation);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Integer division maps x to a label index. For example, x = 400 with width 180
                // gives 2. A width of 0 yields -1, which avoids dividing by zero.
                final int x = singTagWidth > 0 ? (int) event.getX() / singTagWidth : -1;
                // Touches to the right of the last label are ignored.
                if (x >= 0 && x < llInfoContainer.getChildCount()) {
                    updatePlayingStyle(x);
                }

                // Consuming ACTION_DOWN makes the matching ACTION_UP or ACTION_CANCEL come back to
                // this view, and that event clears touching.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                touching = false;

                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Every child of llInfoContainer is cast to DrawableCenterTextView, so the container must hold
     * only views of that type.
     */
    private void updateSingleTagStyle(int selIndex){
        int childCount = llInfoContainer.getChildCount();
        Drawable drawable = null;
        for(int i = 0; i < childCount; i ++){
            DrawableCenterTextView textView = (DrawableCenterTextView)llInfoContainer.getChildAt(i);
            if(selIndex == i){
                textView.setTextColor(context.getResources().getColor(android.R.color.white));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_white);
            } else {
                textView.setTextColor(context.getResources().getColor(android.R.color.black));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_black);
            }
            drawable.setBounds(0,0, 20, 20);

            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
        }
    }

    public void setTagSelectedListener(TagSelectedListener tagSelectedListener){
        this.tagSelectedListener = tagSelectedListener;
    }
}
