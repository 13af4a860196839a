/*
 * Toolbar that, when it sits directly inside an AppBarLayout, fades in a white background and its
 * title view as the bar collapses. On attach it registers as the bar's offset listener and looks
 * up its back and title child views. Each offset change turns the offset into a collapse fraction
 * from 0 to 1, stores it in progress, and applies it as background alpha and title alpha. On
 * detach it unregisters from the same parent.
 */
package com.taobao.homeai.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class CollapsibleToolbar extends Toolbar implements AppBarLayout.OnOffsetChangedListener{
    public transient static volatile IpChange $ipChange;
    private View mBackView;
    private View mTitleView;
    /**
     * This is the collapse fraction, 0 when fully expanded and 1 when fully collapsed, and only
     * onOffsetChanged updates it.
     */
    public float progress;
    public CollapsibleToolbar(Context context) {
        super(context);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        } else {
            // The views are looked up again on every attach. A missing title view leaves
            // mTitleView null, which onOffsetChanged allows for.
            mBackView = findViewById(R.id.toolbar_back_btn);
            mTitleView = findViewById(R.id.toolbar_title);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onOffsetChanged.(Landroid/support/design/widget/AppBarLayout;I)V", new Object[]{this, appBarLayout, new Integer(offset)});
        } else {
            // Example: range 400 and offset -100 give progress 0.25, a background alpha of
            // (int)(255*0.25) = 63, and a title alpha of 0.25.
            progress = (float) -offset / (float) appBarLayout.getTotalScrollRange();
            setBackgroundColor(Color.argb((int) (255 * progress), 0xff, 0xff, 0xff));
            if (mTitleView != null) {
                mTitleView.setAlpha(progress);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
        } else {
            super.onAttachedToWindow();
            // Only a direct AppBarLayout parent is hooked up; under any other parent the
            // background and title never fade.
            if (getParent() instanceof AppBarLayout) {
                ((AppBarLayout) getParent()).addOnOffsetChangedListener(this);
            }
            init();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // This undoes the registration made on attach, so the bar stops calling the toolbar once
        // it is detached.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    private Drawable changeDrawableColor(Drawable drawable, int color)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Drawable)ipChange.ipc$dispatch("changeDrawableColor.(Landroid/graphics/drawable/Drawable;I)Landroid/graphics/drawable/Drawable;", new Object[]{this, drawable, new Integer(color)});
        } else {
            if (null == drawable) {
                return drawable;
            }
            // SRC_IN keeps the drawable's own alpha shape but gives every visible pixel the given
            // colour. The drawable is changed in place and returned, and a null drawable is
            // returned as is.
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            return drawable;
        }
    }
}
