/*
 * Turns a toolbar into a header that fades in as its parent AppBarLayout collapses. On attach
 * under an AppBarLayout it registers for offset changes and looks up its back, share and title
 * child views. Each offset change becomes a 0-to-1 progress that sets the background's white
 * alpha, the title's alpha and the share icon's gray tint. Detaching unregisters the listener.
 */
package com.taobao.homeai.designer.ui;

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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class CollapsibleToolbar extends Toolbar implements AppBarLayout.OnOffsetChangedListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Fraction of collapse: 0 when the app bar is fully expanded and 1 when it is fully collapsed.
     */
    public float progress;

    /**
     * These child views are filled by init once the toolbar is attached, and stay null if the
     * layout lacks those ids.
     */
    private View mBackView;
    private ImageView mShareView;
    private View mTitleView;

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
     * Runs from onAttachedToWindow, not the constructors, so the child views already exist when
     * findViewById looks for them.
     */
    private void init() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        mBackView = findViewById(R.id.toolbar_back_btn);
        mShareView = (ImageView) findViewById(R.id.toolbar_share_icon);
        mTitleView = findViewById(R.id.toolbar_title);
    }

    @Override
    public void onOffsetChanged(final AppBarLayout layout, final int verticalOffset) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onOffsetChanged.(Landroid/support/design/widget/AppBarLayout;I)V", new Object[]{this, layout, new Integer(verticalOffset)});
            return;
        }

        // verticalOffset is 0 when expanded and grows negative as the bar scrolls away; e.g. -150
        // over a range of 300 gives 0.5.
        progress = (float) (-verticalOffset) / layout.getTotalScrollRange();
        // With progress 0.5 this gives 127 after truncation, so the white background is about half
        // opaque.
        int alpha = (int) (progress * 0xFF);
        setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        if (mTitleView != null) {
            mTitleView.setAlpha(progress);
        }
        if (mShareView != null) {
            // The gray runs opposite to the background: 255 (white) when expanded, 127 at half, 0
            // (black) when collapsed, so the icon stays visible against the fading-in white.
            int gray = (int) ((1 - progress) * 0xFF);
            Drawable drawable = mShareView.getDrawable();
            Drawable tinted = changeDrawableColor(drawable, Color.argb(0xFF, gray, gray, gray));
            mShareView.setImageDrawable(tinted);
        }
    }

    @Override
    public void onAttachedToWindow() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // Registers only when the direct parent is an AppBarLayout; otherwise onOffsetChanged is
        // never called and progress stays 0.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(this);
        }
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the listener added on attach, so the AppBarLayout stops holding and calling a
        // detached toolbar.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    private Drawable changeDrawableColor(Drawable oriDrawable, int targetColor) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Drawable) change.ipc$dispatch("changeDrawableColor.(Landroid/graphics/drawable/Drawable;I)Landroid/graphics/drawable/Drawable;", new Object[]{this, oriDrawable, new Integer(targetColor)});
        }

        if (null == oriDrawable)
            return null;
        // SRC_IN keeps the drawable's own alpha shape and replaces its colors with targetColor;
        // the filter is set on the drawable itself and the same object is returned.
        oriDrawable.setColorFilter(new PorterDuffColorFilter(targetColor, PorterDuff.Mode.SRC_IN));
        return oriDrawable;
    }

    /**
     * Only onAttachedToWindow is routed to its superclass version, matched by the name's hash
     * code; any other name throws InstantReloadException.
     */
    public static Object ipc$super(CollapsibleToolbar toolbar, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 1626033557) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/designer/ui/CollapsibleToolbar"));
        }
        toolbar.super$onAttachedToWindow();
        return null;
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
