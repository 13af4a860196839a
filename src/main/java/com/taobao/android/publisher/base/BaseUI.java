/*
 * Base for a screen's view layer. It holds the activity, receives its presenter from
 * BaseMVPActivity after construction, and offers a reusable loading dialog and short toasts. Its
 * lifecycle hooks mirror BasePresenter's and are empty here apart from forwarding to $ipChange.
 */
package com.taobao.android.publisher.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.LoadingDialog;

public abstract class BaseUI<T extends BasePresenter> {

    public transient static volatile IpChange $ipChange;
    public BaseActivity activity;
    private T presenter;

    private LoadingDialog loadingDialog;

    public BaseUI(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The presenter is built after the UI, so it cannot be a constructor argument; getPresenter
     * returns null until BaseMVPActivity calls this.
     */
    public void setPresenter(T presenter) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/BasePresenter;)V", new Object[]{this, presenter});
        } else {
            this.presenter = presenter;
        }
    }

    public T getPresenter() {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BasePresenter;", new Object[]{this});
        } else {
            return presenter;
        }
    }

    public void showLoading() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // The dialog is created once and reused, and outside taps cannot dismiss it. Repeated
            // calls while it is showing do not stack dialogs.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            // show() throws BadTokenException once the activity's window is gone; the exception is
            // swallowed, so the call then shows nothing.
            try {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    public void hideLoading() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            if (loadingDialog == null)
                return;
            // For a destroyed activity the dismiss is skipped and loadingDialog stays set.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            try {
                loadingDialog.dismiss();
                // Dropping the reference makes the next showLoading build a new dialog; if dismiss
                // throws, the old reference is kept.
                loadingDialog = null;
            } catch (Throwable e) {
            }
        }
    }

    public void showToast(String msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, msg});
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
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

    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    public void onPause() {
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
}
