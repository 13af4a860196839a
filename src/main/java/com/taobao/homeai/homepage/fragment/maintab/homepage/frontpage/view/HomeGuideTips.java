/*
 * Shows a guide image as an overlay and dismisses it on the first touch: showTips makes the layout
 * visible and adds the image, and a press hides the layout and removes its children.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class HomeGuideTips extends FrameLayout {

    public HomeGuideTips(Context context) {
        super(context);
    }

    public HomeGuideTips(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGuideTips(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Positions the image through left and top margins in pixels of this layout, so (40, 120) puts
     * its top-left corner 40 px right and 120 px down; each call adds another image until a press
     * clears them all.
     */
    public void showTips(int x, int y) {
        setVisibility(VISIBLE);
        TUrlImageView tipView = new TUrlImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        tipView.setImageResource(R.drawable.home_negative_feedback_guide);
        addView(tipView, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if(HomeGuideTips.this.getVisibility() != GONE) {
                HomeGuideTips.this.setVisibility(GONE);
                HomeGuideTips.this.removeAllViews();
            }
        }

        return super.onTouchEvent(event);
    }
}
