/*
 * Base holder for a screen's data: it keeps the owning activity and the post being edited, exposes
 * both through getters and lets the post be replaced. BaseMVPActivity builds subclasses by
 * reflection through a public (BaseActivity, UgcPost) constructor.
 */
package com.taobao.android.publisher.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;

public abstract class BaseModel {

    public transient static volatile IpChange $ipChange;
    public BaseActivity activity;
    public UgcPost ugcPost;

    public BaseModel(BaseActivity activity, UgcPost ugcPost) {
        this.activity = activity;
        this.ugcPost = ugcPost;
    }

    public UgcPost getUgcPost() {
        IpChange change = $ipChange;
        if (change != null) {
            return (UgcPost) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{this});
        }
        return ugcPost;
    }

    public void setUgcPost(UgcPost ugcPost) {
        this.ugcPost = ugcPost;
    }

    public BaseActivity getActivity() {
        IpChange change = $ipChange;
        if (change != null) {
            return (BaseActivity) change.ipc$dispatch("b.()Lcom/taobao/android/publisher/base/BaseActivity;", new Object[]{this});
        }
        return activity;
    }
}
