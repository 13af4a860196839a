/*
 * Toolbar that turns opaque white as its parent AppBarLayout collapses. Attaching inside an
 * AppBarLayout registers it as the offset listener and looks up its child views by id; detaching
 * unregisters it. Each offset change is turned into a progress from 0 to 1. Progress sets the
 * background alpha and the alpha of the title and icon views, and reaches 1 at half of the total
 * scroll range.
 */
package com.taobao.homeai.topic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.taobao.homeai.R;

public class TopicCollapsibleToolbar extends android.support.v7.widget.Toolbar implements AppBarLayout.OnOffsetChangedListener{

    private ImageView mBackView;
    private ImageView mShareView;
    private View mTitleView;
    /**
     * Unlike the edit view in CollapsibleToolbar, this one is cast to an ImageView, so the layout
     * must supply an image there.
     */
    private ImageView mEditView;
    private ImageView mIconView;

    public TopicCollapsibleToolbar(Context context) {
        super(context);
    }

    public TopicCollapsibleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCollapsibleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every attach. Views the layout does not have stay null, and onOffsetChanged checks
     * each one before use.
     */
    private void init(){
        mBackView = (ImageView) findViewById(R.id.toolbar_back_btn);
        mShareView = (ImageView) findViewById(R.id.toolbar_action_icon);
        mTitleView = findViewById(R.id.toolbar_title);
        mEditView = (ImageView) findViewById(R.id.toolbar_edit_btn);
        mIconView = (ImageView) findViewById(R.id.toolbar_icon);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout){
            ((AppBarLayout)parent).addOnOffsetChangedListener(this);
        }
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout){
            ((AppBarLayout)parent).removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Last computed collapse fraction, capped at 1, and readable from outside.
     */
    public float progress;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // 折叠区域为 viewHeight-toolBarHeight, 可折叠区域为 viewHeight, 透明度按照可折叠区域计算即可
        progress = Float.valueOf(-i)/ scrollRange * 2;
        if (progress > 1) {
            progress = 1;
        }
        // White whose alpha runs from 0 when expanded to 255 when collapsed.
        setBackgroundColor(Color.argb((int)(progress*255), 255, 255, 255));
        if(mTitleView != null){
            mTitleView.setAlpha(progress);
        }
        if(mIconView != null){
            mIconView.setAlpha(progress);
        }
        int argb = (int)((1-progress)*255);
        int color = Color.argb(255, argb, argb, argb);
    }

    private Drawable changeDrawableColor(Drawable drawable, int color) {
        if (null != drawable) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
}
