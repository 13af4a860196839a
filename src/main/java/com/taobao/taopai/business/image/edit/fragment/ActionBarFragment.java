/*
 * Gives editor fragments a toolbar installed as the host activity's support action bar once their
 * view exists, plus slide-out and slide-in animations for it. onViewCreated runs the base setup
 * and then setupActionBar, which finds the toolbar by getToolbarResId, registers it with the
 * activity, enables the up arrow and title, and tints the title and navigation icon gray. The
 * toolbar and action bar are kept in fields that getToolbar, getActionBar, hideActionBar and
 * showActionBar read, so those calls only work after onViewCreated.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import app.media.ScreenUtils2;

public abstract class ActionBarFragment extends BaseFragment {

    public transient static volatile IpChange $ipChange;

    private Toolbar mToolbar;

    private ActionBar mActionBar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Setup follows super.onViewCreated and repeats on every view creation, so a recreated
        // view gets its new toolbar registered with the activity.
        setupActionBar(view);
    }

    private void setupActionBar(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupActionBar.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The layout from getLayoutResId must contain a Toolbar under this id and the host must be
        // an AppCompatActivity, or this lookup and the cast below fail.
        mToolbar = (Toolbar) view.findViewById(getToolbarResId());
        mToolbar.setTitleTextColor(getResources().getColor(R.color.taopai_pissarro_gray));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        mActionBar = activity.getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        ViewCompat.setElevation(mToolbar, 2);
        // SRC_ATOP keeps the icon's alpha shape but paints it in the same gray as the title; the
        // icon is null when the toolbar has no navigation icon set.
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(getResources().getColor(R.color.taopai_pissarro_gray),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    public ActionBar getActionBar() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ActionBar) ipChange.ipc$dispatch("getActionBar.()Landroid/support/v7/app/ActionBar;", new Object[]{this}) : mActionBar;
    }

    public Toolbar getToolbar() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Toolbar) ipChange.ipc$dispatch("getToolbar.()Landroid/support/v7/widget/Toolbar;", new Object[]{this}) : mToolbar;
    }

    /**
     * get toolbar resource id.
     *
     * @return toolbar
     */
    public int getToolbarResId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getToolbarResId.()I", new Object[]{this})).intValue() : R.id.toolbar;
    }

    public void hideActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideActionBar.()V", new Object[]{this});
            return;
        }
        // Moves the toolbar up by its own height plus the status bar height, e.g. 56 px plus 24 px
        // gives translationY -80, so it leaves the visible area; showActionBar animates it back to
        // 0.
        mToolbar.animate().translationY(-(mToolbar.getHeight() + ScreenUtils2.getStatusBarHeight(getContext()))).start();
    }

    public void showActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showActionBar.()V", new Object[]{this});
            return;
        }
        mToolbar.animate().translationY(0).start();
    }
}
