/*
 * Shows one of four edit-screen dialogs at a time (alert, progress, loading, tip) through a single
 * FragmentManager and routes their button clicks to one DialogListener. The mode field records
 * which kind is current. showDialog first dismisses that dialog, stores the new mode, then builds
 * or reuses the requested fragment and loads the stored message, progress and button texts into
 * it. The fluent setters always store their value and also update the matching dialog in place
 * when it exists, so they work before or after showDialog. A tip dialog closes itself after
 * tipDelay milliseconds through a main-thread Handler.
 */
package com.taobao.android.publisher.homemv.edit;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.widget.LoadingDialogFragment;
import com.taobao.android.publisher.homemv.widget.ProgressDialogFragment;
import com.taobao.android.publisher.homemv.widget.TipDialogFragment;
import com.taobao.homeai.view.dialog.AlertDialogFragment;

public class EditDialogController {
    public static final String DIALOG_CANCEL_BUTTON_TEXT_CHANGE_PICS = "不换了";
    public static final String DIALOG_CANCEL_BUTTON_TEXT_CLOSE = "取消";
    public static final String DIALOG_CONFIRM_BUTTON_TEXT_CHANGE_PICS = "继续";
    public static final String DIALOG_CONFIRM_BUTTON_TEXT_CLOSE = "确认";
    public static final String DIALOG_MESSAGE_CHANGE_PICS = "正在使用移动网络\n更换照片需要消耗一定流量";
    public static final String DIALOG_MESSAGE_CLOSE = "退出将不保存视频修改\n确认退出吗？";
    public static final String DIALOG_MESSAGE_DOWNLOAD = "下载中…";
    public static final String DIALOG_MESSAGE_DOWNLOAD_FINISH = "下载完成";
    public static final String DIALOG_MESSAGE_GENERATE = "视频生成中…";
    public static final String DIALOG_MESSAGE_LOADING = "加载中";
    public static final String DIALOG_MESSAGE_PUBLISH = "视频发布中…";
    public static final String DIALOG_MESSAGE_PUBLISH_FINISH = "发布完成";
    public static final String DIALOG_MESSAGE_REPLACING = "替换中…";
    /**
     * Values accepted by showDialog; any other value, including DIALOG_MODE_UNKNOWN, closes the
     * current dialog and shows nothing.
     */
    public static final int DIALOG_MODE_ALERT = 0;
    public static final int DIALOG_MODE_LOADING = 2;
    public static final int DIALOG_MODE_PROGRESS = 1;
    public static final int DIALOG_MODE_TIP = 3;
    public static final int DIALOG_MODE_UNKNOWN = -1;
    public static transient volatile IpChange $ipChange;
    /**
     * Each fragment is created on first use and kept, so later shows reuse it and its listeners
     * and text are set again each time.
     */
    private AlertDialogFragment alertDialog;
    private String cancelText = "";
    private String confirmText = "";
    private FragmentManager fragmentManager;
    /**
     * Bound to the main looper and used only to schedule the tip dialog's timed dismissal.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DialogListener listener;
    private LoadingDialogFragment loadingDialog;
    private String message = "";
    /**
     * Starts at -1 and is never reset by dismissDialog, so after a dismissal it still names the
     * last dialog shown.
     */
    private int mode = -1;
    /**
     * Kept so a progress dialog shown later starts from the last value set rather than zero.
     */
    private double progress = 0.0d;
    private ProgressDialogFragment progressDialog;
    private TipDialogFragment tipDialog;
    /**
     * Milliseconds before the tip dialog's scheduled dismissal; nothing in this class changes it.
     */
    private long tipDelay = 1000;

    /**
     * Listener whose callbacks do nothing when $ipChange is null.
     */
    public static class NoOpDialogListener implements DialogListener {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onConfirm(int mode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(mode)});
            }
        }

        @Override
        public void onCancel(int mode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(mode)});
            }
        }
    }

    /**
     * Both callbacks receive the mode current at the click, so one listener can tell an alert
     * confirm from a progress cancel.
     */
    public interface DialogListener {
        void onConfirm(int mode);

        void onCancel(int mode);
    }

    public EditDialogController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Example: showDialog(1) while an alert is open closes the alert, sets mode to 1 and shows the
     * progress dialog with the stored progress and message.
     */
    public void showDialog(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(mode)});
            return;
        }
        // Must run before mode changes, because dismissDialog picks the fragment to close by the
        // current mode.
        dismissDialog();
        this.mode = mode;
        switch (this.mode) {
            case 0:
                showAlertDialog();
                return;
            case 1:
                showProgressDialog();
                return;
            case 2:
                showLoadingDialog();
                return;
            case 3:
                showTipDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Closes only the dialog of the current mode; dismissAllowingStateLoss avoids an exception
     * when this runs after the host has saved its state.
     */
    public void dismissDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (this.mode == 0 && this.alertDialog != null) {
            this.alertDialog.dismissAllowingStateLoss();
        }
        if (this.mode == 1 && this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        if (this.mode == 2 && this.loadingDialog != null) {
            this.loadingDialog.dismissAllowingStateLoss();
        }
        if (this.mode == 3 && this.tipDialog != null) {
            this.tipDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Unlike the other setters, this one updates an existing progress dialog whatever the current
     * mode is.
     */
    public EditDialogController setProgress(double progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditDialogController) ipChange.ipc$dispatch("a.(D)Lcom/taobao/android/publisher/homemv/edit/a;", new Object[]{this, new Double(progress)});
        }
        this.progress = progress;
        if (this.progressDialog != null) {
            this.progressDialog.setCurrentProgress(progress);
        }
        return this;
    }

    /**
     * Every dialog kind reads the stored message when shown, so a message set before showDialog
     * appears in the next dialog.
     */
    public EditDialogController setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditDialogController) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/publisher/homemv/edit/a;", new Object[]{this, message});
        }
        this.message = message;
        if (this.mode == 1 && this.progressDialog != null) {
            this.progressDialog.setMessage(message);
        }
        if (this.mode == 0 && this.alertDialog != null) {
            this.alertDialog.setMessage(message);
        }
        if (this.mode == 2 && this.loadingDialog != null) {
            this.loadingDialog.setMessage(message);
        }
        if (this.mode == 3 && this.tipDialog != null) {
            this.tipDialog.setMessage(message);
        }
        return this;
    }

    /**
     * Only the alert dialog uses button texts; the value is kept for later alerts and applied at
     * once only while an alert is the current mode.
     */
    public EditDialogController setConfirmText(String confirmText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditDialogController) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/android/publisher/homemv/edit/a;", new Object[]{this, confirmText});
        }
        this.confirmText = confirmText;
        if (this.mode == 0 && this.alertDialog != null) {
            this.alertDialog.setConfirmText(this.confirmText);
        }
        return this;
    }

    /**
     * Same rule as setConfirmText, for the cancel button.
     */
    public EditDialogController setCancelText(String cancelText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditDialogController) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/android/publisher/homemv/edit/a;", new Object[]{this, cancelText});
        }
        this.cancelText = cancelText;
        if (this.mode == 0 && this.alertDialog != null) {
            this.alertDialog.setCancelText(this.cancelText);
        }
        return this;
    }

    /**
     * Replaces any earlier listener; with null, button clicks still close the dialog but notify no
     * one.
     */
    public EditDialogController setListener(DialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditDialogController) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/edit/a$b;)Lcom/taobao/android/publisher/homemv/edit/a;", new Object[]{this, listener});
        }
        this.listener = listener;
        return this;
    }

    /**
     * Cancel is the only button wired here: a click calls onCancel with the current mode, then
     * dismisses.
     */
    private void showProgressDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialogFragment();
        }
        this.progressDialog.setCancelListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (EditDialogController.this.listener != null) {
                    EditDialogController.this.listener.onCancel(EditDialogController.this.mode);
                }
                EditDialogController.this.dismissDialog();
            }
        });
        // Stored values are loaded before show, so a reused fragment displays the current state
        // rather than that of an earlier showing.
        this.progressDialog.setCurrentProgress(this.progress);
        this.progressDialog.setMessage(this.message);
        this.progressDialog.setCancelBtnVisiblity(true);
        this.progressDialog.show(this.fragmentManager, "home_mv_progress_dialog");
    }

    /**
     * Each button notifies the listener with the current mode and then dismisses, so both confirm
     * and cancel close the alert.
     */
    private void showAlertDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (this.alertDialog == null) {
            this.alertDialog = new AlertDialogFragment();
        }
        this.alertDialog.setCancelListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (EditDialogController.this.listener != null) {
                    EditDialogController.this.listener.onCancel(EditDialogController.this.mode);
                }
                EditDialogController.this.dismissDialog();
            }
        });
        this.alertDialog.setConfirmListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (EditDialogController.this.listener != null) {
                    EditDialogController.this.listener.onConfirm(EditDialogController.this.mode);
                }
                EditDialogController.this.dismissDialog();
            }
        });
        this.alertDialog.setMessage(this.message);
        this.alertDialog.setCancelText(this.cancelText);
        this.alertDialog.setConfirmText(this.confirmText);
        this.alertDialog.show(this.fragmentManager, "home_mv_alert_dialog");
    }

    /**
     * No click listener is attached here; this class closes the loading dialog through
     * dismissDialog or the next showDialog call.
     */
    private void showLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogFragment();
        }
        this.loadingDialog.setMessage(this.message);
        this.loadingDialog.show(this.fragmentManager, "home_mv_loading_dialog");
    }

    private void showTipDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (this.tipDialog == null) {
            this.tipDialog = new TipDialogFragment();
        }
        this.tipDialog.setMessage(this.message);
        this.tipDialog.show(this.fragmentManager, "home_mv_tip_dialog");
        // The delayed check stops the timer from closing a later dialog. If showDialog changed the
        // mode within the delay, or the tip is no longer added, the runnable does nothing.
        this.handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (EditDialogController.this.mode == 3 && EditDialogController.this.tipDialog.isAdded()) {
                    EditDialogController.this.dismissDialog();
                }
            }
        }, this.tipDelay);
    }

    /**
     * Returns whether an alert or progress dialog is added, but closes only the alert; loading and
     * tip dialogs are not checked and give false. Example: alert added gives dismiss and true;
     * neither added gives false.
     */
    public boolean dismissIfShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        if (this.alertDialog == null || !this.alertDialog.isAdded()) {
            if (this.progressDialog == null || !this.progressDialog.isAdded()) {
                return false;
            }
            // A shown progress dialog consumes the call but stays open
            return true;
        }
        this.alertDialog.dismiss();
        return true;
    }
}
