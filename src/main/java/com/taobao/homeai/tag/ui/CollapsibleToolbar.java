/*
 * Toolbar that listens to its parent AppBarLayout's offset and turns the collapse fraction into
 * three changes: a white background that fills in, a title that fades in, and back and share icons
 * tinted from white to black. It registers itself and looks up its child views when attached to a
 * window. The effect therefore needs the toolbar to be a direct child of an AppBarLayout.
 */
package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.taobao.homeai.R;

public class CollapsibleToolbar extends Toolbar implements AppBarLayout.OnOffsetChangedListener {
    public CollapsibleToolbar(Context context) {
        super(context);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View mTitleView;
    private ImageView mBackView;
    private ImageView mShareView;
    /**
     * Collapse fraction from 0 (fully expanded) to 1 (fully collapsed), last computed in
     * onOffsetChanged.
     */
    public float progress;

    /**
     * Views missing from the layout stay null, and onOffsetChanged skips them.
     */
    private void init(){
        mBackView = (ImageView) findViewById(R.id.toolbar_back_btn);
        mShareView = (ImageView) findViewById(R.id.toolbar_action_icon);
        mTitleView = findViewById(R.id.toolbar_title);
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the scroll range; with range 300 and offset
        // -150, progress is 0.5, background alpha is 127 and the icon gray level is 127.
        this.progress = (float) (-verticalOffset) / appBarLayout.getTotalScrollRange();
        int c = (int) (progress*255);
        setBackgroundColor(Color.argb(c,255,255,255));
        if (mTitleView != null){
            mTitleView.setAlpha(progress);
        }
        int color = (int) ((1-progress) * 255);
        int argb = Color.argb(255, color, color, color);
        if (mBackView != null){
            mBackView.setImageDrawable(changeDrawableColor(mBackView.getDrawable(),argb));
        }
        if (mShareView != null){
            mShareView.setImageDrawable(changeDrawableColor(mShareView.getDrawable(),argb));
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

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one; the
     * same drawable instance is changed and returned, and null passes straight through.
     */
    private Drawable changeDrawableColor(Drawable drawable, int color){
        if (drawable != null){
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
}
