/*
 * Drives a three-step consent sequence on an activity: the consent dialog, then on refusal a
 * confirmation dialog, then on a second refusal an exit dialog. Each dialog is built lazily on
 * first use and kept in a public field, so later calls reuse the same instance and its listeners.
 * Agreeing dismisses the consent dialog and calls listener.onPositive, while refusing twice calls
 * listener.onNegative. Choosing to look again in either follow-up dialog only dismisses that
 * dialog and leaves the consent dialog underneath. Each call to a show method and each button
 * click is reported with a dialog tag, an action and a label.
 */
package com.taobao.tao.welcome;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ProvisionDialogFlow extends SceneContextProvider {
    public static transient volatile IpChange $ipChange;
    public BaseProvisionDialog disagreeDialog;
    public BaseProvisionDialog exitDialog;
    public ProvisionDialog provisionDialog;

    /**
     * Static bridges that let the anonymous listeners reach the private show methods.
     */
    public static void accessShowDisagreeDialog(ProvisionDialogFlow x0) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            x0.showDisagreeDialog();
        } else {
            $ipChange2.ipc$dispatch("a.(Lcom/taobao/tao/welcome/f;)V", new Object[]{x0});
        }
    }

    public static void accessShowExitDialog(ProvisionDialogFlow x0) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            x0.showExitDialog();
        } else {
            $ipChange2.ipc$dispatch("b.(Lcom/taobao/tao/welcome/f;)V", new Object[]{x0});
        }
    }

    /**
     * Both values go to the superclass constructor, and the methods below read them back as
     * activity and listener.
     */
    public ProvisionDialogFlow(Activity activity, BaseProvisionDialog.GroupSelectView listener) {
        super(activity, listener);
    }

    @Override
    public void show() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            showPrivacyDialog();
        } else {
            $ipChange2.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    private void showPrivacyDialog() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            // Listeners are attached only when the dialog is first created. The null labels keep
            // the layout's button text.
            if (this.provisionDialog == null) {
                this.provisionDialog = new ProvisionDialog(this.activity);
                this.provisionDialog.setDisagreeButton(null, new ProvisionDialog.OnDisagreeListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAction() {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                            ProvisionDialogFlow.accessShowDisagreeDialog(ProvisionDialogFlow.this);
                            ProvisionDialogFlow.this.reportEvent("tips2", "click", "不同意");
                            return;
                        }
                        $ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    }
                });
                this.provisionDialog.setAgreeButton(null, new ProvisionDialog.OnAgreeListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAction() {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                            // Dismisses before notifying, so the consent dialog is already gone
                            // when onPositive runs.
                            if (ProvisionDialogFlow.this.provisionDialog != null) {
                                ProvisionDialogFlow.this.provisionDialog.dismiss();
                            }
                            if (ProvisionDialogFlow.this.listener != null) {
                                ProvisionDialogFlow.this.listener.onPositive();
                            }
                            ProvisionDialogFlow.this.reportEvent("tips1", "click", "同意");
                            return;
                        }
                        $ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    }
                });
            }
            // Replaces the cancel listener on every call. A cancel, which after
            // setCanceledOnTouchOutside(false) comes from back press, shows the consent dialog
            // again and then opens the confirmation dialog on top. It therefore ends like a
            // disagree click, but without that click's report.
            this.provisionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCancel(DialogInterface dialog) {
                    DialogInterface dialogInterface = dialog;
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                        ProvisionDialogFlow.this.provisionDialog.show();
                        ProvisionDialogFlow.accessShowDisagreeDialog(ProvisionDialogFlow.this);
                    } else {
                        $ipChange2.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                    }
                }
            });
            this.provisionDialog.show();
            reportEvent("tips1", "show", "显示");
            return;
        }
        $ipChange2.ipc$dispatch("b.()V", new Object[]{this});
    }

    private void showDisagreeDialog() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            // Built once with the tips2 tag and two labels. Its positive callback only closes it,
            // and its negative callback moves on to the exit dialog.
            if (this.disagreeDialog == null) {
                this.disagreeDialog = new BasePublishController(this.activity, "tips2", new String[]{"我不同意", "查看协议"});
                this.disagreeDialog.setListener(new BaseProvisionDialog.GroupSelectView() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPositive() {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                            ProvisionDialogFlow.this.disagreeDialog.dismiss();
                            ProvisionDialogFlow.this.reportEvent("tips2", "click", "再看看");
                            return;
                        }
                        $ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    }

                    @Override
                    public void onNegative() {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                            // Closes this dialog before opening the exit dialog, so only one
                            // follow-up dialog is open at a time.
                            ProvisionDialogFlow.this.disagreeDialog.dismiss();
                            ProvisionDialogFlow.accessShowExitDialog(ProvisionDialogFlow.this);
                            ProvisionDialogFlow.this.reportEvent("tips2", "click", "仍不同意");
                            return;
                        }
                        $ipChange2.ipc$dispatch("b.()V", new Object[]{this});
                    }
                });
            }
            this.disagreeDialog.show();
            reportEvent("tips2", "show", "显示");
            return;
        }
        $ipChange2.ipc$dispatch("c.()V", new Object[]{this});
    }

    private void showExitDialog() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            if (this.exitDialog == null) {
                // Built once with two labels. Its positive callback only closes it, and its
                // negative callback ends the flow through listener.onNegative.
                this.exitDialog = new DataHandler(this.activity, new String[]{"退出", "查看协议"});
                this.exitDialog.setListener(new BaseProvisionDialog.GroupSelectView() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPositive() {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                            ProvisionDialogFlow.this.exitDialog.dismiss();
                            ProvisionDialogFlow.this.reportEvent("tips3", "click", "再看看");
                            return;
                        }
                        $ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    }

                    @Override
                    public void onNegative() {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                            ProvisionDialogFlow.this.exitDialog.dismiss();
                            // This path needs listener to be non-null, and it is the only place
                            // the flow reports refusal to it.
                            ProvisionDialogFlow.this.listener.onNegative();
                            ProvisionDialogFlow.this.reportEvent("tips3", "click", "退出应用");
                            return;
                        }
                        $ipChange2.ipc$dispatch("b.()V", new Object[]{this});
                    }
                });
            }
            this.exitDialog.show();
            reportEvent("tips3", "show", "显示");
            return;
        }
        $ipChange2.ipc$dispatch("d.()V", new Object[]{this});
    }

    // Patch runtime entry for super calls; this class has none to forward.
    public static Object ipc$super(ProvisionDialogFlow flow, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tao/welcome/f"));
    }
}
