/*
 * Base fragment that, once its view exists, makes a toolbar from that view the host activity's
 * support action bar and tints its title and navigation icon gray. onViewCreated runs the
 * superclass step before setupActionBar. Until then mToolbar and mActionBar are null, so the
 * accessors and the hide/show helpers must not be used earlier. Subclasses pick the toolbar view
 * by overriding getToolbarResId. ipc$super lets the static $ipChange hook reach the superclass
 * onViewCreated.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.StatusBarUtils;

public abstract class ActionBarFragment extends BaseFragment {
    public static transient volatile IpChange $ipChange;

    private ActionBar mActionBar;

    private Toolbar mToolbar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        setupActionBar(view);
    }

    private void setupActionBar(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupActionBar.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The lookup uses the overridable id; a layout without that view makes the next line throw
        // NullPointerException.
        this.mToolbar = (Toolbar) view.findViewById(getToolbarResId());
        this.mToolbar.setTitleTextColor(getResources().getColor(R.color.pissarro_gray));
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(this.mToolbar);
        // Read back after setSupportActionBar so that the returned wrapper is the one driving this
        // toolbar.
        this.mActionBar = appCompatActivity.getSupportActionBar();
        this.mActionBar.setDisplayHomeAsUpEnabled(true);
        this.mActionBar.setDisplayShowTitleEnabled(true);
        ViewCompat.setElevation(this.mToolbar, 2.0f);
        // Tinting comes after home-as-up is enabled, since that is what gives the toolbar its
        // navigation icon. The null check covers a toolbar that still has none.
        Drawable navigationIcon = this.mToolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(getResources().getColor(R.color.pissarro_gray), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public ActionBar getActionBar() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ActionBar) ipChange.ipc$dispatch("getActionBar.()Landroid/support/v7/app/ActionBar;", new Object[]{this}) : this.mActionBar;
    }

    public Toolbar getToolbar() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Toolbar) ipChange.ipc$dispatch("getToolbar.()Landroid/support/v7/widget/Toolbar;", new Object[]{this}) : this.mToolbar;
    }

    public int getToolbarResId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getToolbarResId.()I", new Object[]{this})).intValue() : R.id.toolbar;
    }

    public void hideActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideActionBar.()V", new Object[]{this});
        } else {
            // Moves the toolbar up by its height plus the status bar height. For example, 56 + 24
            // = 80 px gives a translationY of -80, so the toolbar clears the top edge even when
            // drawn under the status bar.
            this.mToolbar.animate().translationY(-(this.mToolbar.getHeight() + StatusBarUtils.getStatusBarHeight(getContext()))).start();
        }
    }

    public void showActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showActionBar.()V", new Object[]{this});
        } else {
            // Returning to 0 undoes whatever offset hideActionBar applied.
            this.mToolbar.animate().translationY(0.0f).start();
        }
    }

    /**
     * Lets the hook call the superclass version of an overridden method, picked by the hash of the
     * key string. An unknown hash throws InstantReloadException.
     */
    public static Object ipc$super(ActionBarFragment fragment, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) os[0], (Bundle) os[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/ActionBarFragment"));
        }
    }

    /**
     * Reaches BaseFragment's onViewCreated past this class's override, for ipc$super.
     */
    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
