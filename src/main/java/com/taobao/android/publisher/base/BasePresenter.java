/*
 * Base for a screen's presenter, holding the activity, UI and model it was built with.
 * BaseMVPActivity calls restoreState once after construction, then onStart2, onResume2, onPause2,
 * handleActivityResult and onDestroy from the matching activity callbacks. Apart from forwarding
 * to $ipChange when it is set, each of these hooks has an empty body here.
 */
package com.taobao.android.publisher.base;

import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BasePresenter<U extends BaseUI, M extends BaseModel> {

    public transient static volatile IpChange $ipChange;
    private U ui;
    public BaseActivity activity;
    private M model;

    /**
     * Subclasses built by reflection must declare this shape with their concrete UI and model
     * classes as parameter types.
     */
    public BasePresenter(BaseActivity activity, U ui, M model) {
        this.activity = activity;
        this.ui = ui;
        this.model = model;
    }

    public U getUi() {
        IpChange change = $ipChange;
        if (change != null) {
            return (U) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{this});
        }
        return ui;
    }

    public M getModel() {
        IpChange change = $ipChange;
        if (change != null) {
            return (M) change.ipc$dispatch("b.()Lcom/taobao/android/publisher/base/BaseModel;", new Object[]{this});
        }
        return model;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    /**
     * BaseMVPActivity always passes null here, so overrides must accept a null Bundle.
     */
    public void restoreState(Bundle saveState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, saveState});
        }
    }

    /**
     * There is no matching stop hook; BaseMVPActivity forwards nothing from onStop.
     */
    public void onStart2() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    public void onPause2() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e.()V", new Object[]{this});
        }
    }

    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    public void onResume2() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("x_.()V", new Object[]{this});
        }
    }

}
