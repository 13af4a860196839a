/*
 * Abstract presenter base that ties a hosting activity to a model and a view of type V. a()
 * attaches the view, c() detaches it and d() reports whether one is attached. Each of these three
 * checks the static $ipChange hook first and, when it is set, hands the call to ipc$dispatch
 * instead of running its own body.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Activity的presenter基类，与Activity进行绑定
 *
 */
public abstract class ActivityPresenter2<M, V extends View> {

    /**
     * Static hook shared by every instance; while it is null, instanceof is false and the local
     * bodies run.
     */
    public static transient volatile IpChange $ipChange;

    public BaseAlBioActivity activity;

    public M model;

    public V view;

    public ActivityPresenter2(BaseAlBioActivity baseAlBioActivity) {
        this.activity = baseAlBioActivity;
    }

    /**
     * 设置view
     *
     * @param v view
     */
    public void a(V v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            this.view = v;
        }
    }

    public void c() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            this.view = null;
        }
    }

    public boolean d() {
        IpChange ipChange = $ipChange;
        // True only while a view is attached, that is after a() with a non-null view and before
        // c().
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue() : this.view != null;
    }
}
