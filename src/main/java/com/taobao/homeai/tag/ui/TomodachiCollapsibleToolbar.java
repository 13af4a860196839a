/*
 * Fades between two title views as the toolbar's AppBarLayout parent scrolls. When attached, the
 * toolbar registers itself as that parent's offset listener and looks up both title views. Each
 * offset callback turns the scroll into a 0-to-1 progress, setting the real title's alpha to
 * progress and the placeholder's alpha to its complement. Each checked method yields to the
 * $ipChange hook when it is set, and ipc$super routes back only to the parent's
 * onAttachedToWindow.
 */
package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 处理Toolbar在AppBarLayout中滑动时标题的渐隐与渐现
 */
public class TomodachiCollapsibleToolbar extends Toolbar implements AppBarLayout.OnOffsetChangedListener {
    public static transient volatile IpChange $ipChange;

    /**
     * 0 when the AppBarLayout is fully expanded and 1 when it is fully scrolled, as computed in
     * onOffsetChanged.
     */
    public float progress;

    //折叠布局中的Title
    private View mTitleView;
    private View mFakeView;

    public TomodachiCollapsibleToolbar(Context context) {
        super(context);
    }

    public TomodachiCollapsibleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TomodachiCollapsibleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks both views up among this toolbar's descendants. Either one stays null if it is not
     * found, which onOffsetChanged tolerates through its null checks.
     */
    private void init() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        mTitleView = findViewById(R.id.toolbar_title);
        mFakeView = findViewById(R.id.toolbar_fake_title);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onOffsetChanged.(Landroid/support/design/widget/AppBarLayout;I)V",
                    new Object[]{this, appBarLayout, new Integer(verticalOffset)});
            return;
        }
        // AppBarLayout reports 0 when expanded and negative offsets as it scrolls up, so negating
        // gives the distance scrolled. For example, offset -150 with range 300 gives 0.5, putting
        // both titles at half alpha; -300 gives 1, making the title opaque and hiding the
        // placeholder.
        progress = (float) (-verticalOffset) / appBarLayout.getTotalScrollRange();
        setBackgroundColor(0xFFFFFFFF);
        if (mTitleView != null)
            mTitleView.setAlpha(progress);
        if (mFakeView != null)
            mFakeView.setAlpha(1 - progress);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Only a direct AppBarLayout parent gets this listener; in any other parent,
        // onOffsetChanged is not triggered from here and progress stays 0.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(this);
        }
        init();
    }

    public static Object ipc$super(TomodachiCollapsibleToolbar toolbar, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != 1626033557) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/tag/ui/TomodachiCollapsibleToolbar"));
        }
        toolbar.super$onAttachedToWindow();
        return null;
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
