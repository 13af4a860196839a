/*
 * Implements AliActionBarAdaptService for platform activities. Only getSupportActionBar has a
 * local body, which returns the activity's own ActionBar as an Object. The four menu methods do
 * nothing unless $ipChange holds an IpChange, in which case they forward their arguments to
 * ipc$dispatch.
 */
package com.ali.adapt.impl.actionBar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.ali.adapt.api.actionbar.AliActionBarAdaptService;
import com.android.alibaba.ip.runtime.IpChange;

public class ActionBarAdaptServiceImpl implements AliActionBarAdaptService {
    public static transient volatile IpChange $ipChange;

    public ActionBarAdaptServiceImpl() {
    }

    @Override
    public Object getSupportActionBar(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getSupportActionBar.(Landroid/app/Activity;)Ljava/lang/Object;", new Object[]{this, activity});
        } else {
        // A null activity throws NullPointerException. Activity.getActionBar returns null when the
        // activity has no action bar, and that null is passed on to the caller.
        return activity.getActionBar();
    }
    }

    @Override
    public void callOnCreateOptionsMenu(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("callOnCreateOptionsMenu.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    /**
     * Overloads are told apart in the dispatch string by their descriptors: this one names the
     * support Fragment type and the one above names Activity.
     */
    @Override
    public void callOnCreateOptionsMenu(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("callOnCreateOptionsMenu.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPrepareOptionsMenu.(Landroid/view/Menu;)V", new Object[]{this, menu});
        }
    }

    @Override
    public void setHasOptionsMenu(boolean enable, Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed to fit in the array, and the order this, flag, fragment follows
            // the descriptor, where Z marks the boolean parameter.
            ipChange.ipc$dispatch("setHasOptionsMenu.(ZLandroid/support/v4/app/Fragment;)V", new Object[]{this, new Boolean(enable), fragment});
        }
    }
}
