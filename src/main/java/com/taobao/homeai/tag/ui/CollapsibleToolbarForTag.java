/*
 * Toolbar driven by its parent AppBarLayout's offset. As the bar collapses, its background fills
 * in white, the title, subtitle and follow button fade in, and the share view fades out. It
 * registers as offset listener and finds its children on attach, and unregisters on detach, so it
 * only reacts while it is a direct child of an AppBarLayout.
 */
package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.homeai.R;

public class CollapsibleToolbarForTag extends Toolbar implements AppBarLayout.OnOffsetChangedListener {
    public CollapsibleToolbarForTag(Context context) {
        super(context);
    }

    public CollapsibleToolbarForTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleToolbarForTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View mTitleView;
    private View mShareView;
    private View mFollowView;
    private View mSubTitle;
    public float progress;

    private void init(){
        mTitleView = findViewById(R.id.toolbar_title);
        mShareView = findViewById(R.id.toolbar_action_icon);
        mFollowView = findViewById(R.id.toolbar_follow_btn);
        mSubTitle = findViewById(R.id.toolbar_des);
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 gives progress 0, and an offset of minus the total scroll range gives 1; e.g.
        // -90 of 300 gives 0.3, background alpha 76 and share alpha 0.7.
        this.progress = (float) (-verticalOffset) / appBarLayout.getTotalScrollRange();
        int c = (int) (progress*255);
        setBackgroundColor(Color.argb(c,255,255,255));
        if (mTitleView != null){
            mTitleView.setAlpha(progress);
        }
        if (mShareView != null){
            mShareView.setAlpha(1 - progress);
        }
        if (mFollowView != null){
            mFollowView.setAlpha(progress);
        }
        if (mSubTitle != null){
            mSubTitle.setAlpha(progress);
        }
        if (mFollowView != null){
            // When fully expanded, the follow button is set to GONE so it takes no layout space;
            // any collapse at all shows it again with the alpha set above.
            if (progress == 0){
                mFollowView.setVisibility(GONE);
            }else {
                mFollowView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(this);
        }
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }
}
