/*
 * Toolbar that fades in as its parent AppBarLayout collapses. Attaching inside an AppBarLayout
 * registers it as the offset listener and looks up its child views by id; detaching unregisters
 * it. Each offset change is turned into a progress from 0 to 1. Progress fades in the white
 * background, title and icon, tints the back and share icons from white to black, and shows the
 * edit text only once progress is above zero.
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
import android.widget.TextView;

import com.taobao.homeai.R;

public class CollapsibleToolbar extends android.support.v7.widget.Toolbar implements AppBarLayout.OnOffsetChangedListener{

    private ImageView mBackView;
    private ImageView mShareView;
    private View mTitleView;
    private TextView mEditView;
    private ImageView mIconView;

    public CollapsibleToolbar(Context context) {
        super(context);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every attach. Children missing from the layout stay null, and onOffsetChanged checks
     * each of them before use.
     */
    private void init(){
        mBackView = (ImageView) findViewById(R.id.toolbar_back_btn);
        mShareView = (ImageView) findViewById(R.id.toolbar_action_icon);
        mTitleView = findViewById(R.id.toolbar_title);
        mEditView = (TextView) findViewById(R.id.toolbar_edit_btn);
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
        progress = Float.valueOf(-i)/ scrollRange * 5;
        if (progress > 1) {
            progress = 1;
        }
        // Background alpha goes from 0 when expanded to 255 when collapsed. At 0.5 it is 127.
        setBackgroundColor(Color.argb((int)(progress*255), 255, 255, 255));
        if(mTitleView != null){
            mTitleView.setAlpha(progress);
        }
        if(mIconView != null){
            mIconView.setAlpha(progress);
        }
        //icon颜色 由白到黑
        int argb = (int)((1-progress)*255);
        // Opaque gray that runs from white (255) at progress 0 to black (0) at progress 1. At 0.5
        // it is (int)127.5 = 127.
        int color = Color.argb(255, argb, argb, argb);

        if(mBackView != null)
            mBackView.setImageDrawable(changeDrawableColor(mBackView.getDrawable(), color));
        if(mShareView != null)
            mShareView.setImageDrawable(changeDrawableColor(mShareView.getDrawable(), color));
        if(mEditView != null) {
            // A tag of "true" stops the method here, so the edit view keeps whatever alpha and
            // visibility it had before.
            if(mEditView.getTag() != null && mEditView.getTag().equals("true")){
                return;
            }
            mEditView.setAlpha(progress);
            // Only the fully expanded state, progress exactly 0, removes the edit view from
            // layout.
            if(progress == 0){
                mEditView.setVisibility(GONE);
            }else {
                mEditView.setVisibility(VISIBLE);
            }
        }else if(mShareView != null){
            mShareView.setVisibility(VISIBLE);
            mShareView.setImageDrawable(changeDrawableColor(mShareView.getDrawable(), color));
        }

    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one. The
     * same instance is changed in place and returned.
     */
    private Drawable changeDrawableColor(Drawable drawable, int color) {
        if (null != drawable) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
}
