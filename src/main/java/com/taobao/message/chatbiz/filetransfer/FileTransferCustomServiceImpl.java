/*
 * Supplies the file-transfer module with chat-side helpers: an online check against the network
 * account registry, two material dialogs whose buttons forward to an IDialogCb, and page enter and
 * leave tracking through UTWrapper. Each method, and each listener inside the dialogs, first reads
 * the static $ipChange field. When that field is set, the call is handed to it with the method
 * descriptor and arguments, and its result is returned instead of running the body below. The
 * dialog methods return built dialogs without showing them, so the caller decides when to show
 * each one.
 */
package com.taobao.message.chatbiz.filetransfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.mobileim.account.WxNetAccount;
import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.aop.custom.IDialogCb;
import com.alibaba.mobileim.aop.custom.IFileTransferCustomService;
import com.alibaba.mobileim.common.WxConstant;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.track.UTWrapper;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

public class FileTransferCustomServiceImpl implements IFileTransferCustomService {
    /**
     * When non-null, every method of this class delegates to this object by its descriptor string,
     * so each string must match its method's exact name and JVM signature; renaming a method or
     * changing a parameter list without updating its string breaks the forwarding.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isOnline(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isOnline.(Ljava/lang/String;)Z", new Object[]{this, targetId})).booleanValue();
        }
        // Accounts are looked up by targetId; a missing account or any login state other than
        // success gives false, so an unknown id reads as offline rather than failing.
        WxNetAccount netAccount = WxNetAccountManager.getInstance().getAccount(targetId);
        return netAccount != null && netAccount.getLoginState() == WxConstant.WXLoginState.success.getValue();
    }

    @Override // com.alibaba.mobileim.aop.custom.IFileTransferCustomService
    public Dialog createScanDialog(Context ctx, boolean canCancelTouchOutside, String confimBtn, String cancelBtn, String content, IDialogCb callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Dialog) ipChange.ipc$dispatch("createScanDialog.(Landroid/content/Context;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/aop/custom/IDialogCb;)Landroid/app/Dialog;", new Object[]{this, ctx, new Boolean(canCancelTouchOutside), confimBtn, cancelBtn, content, callback});
        }
        // Both buttons use the NORMAL type and call the same IDialogCb, confirm on positive and
        // cancel on negative, passing the TBMaterialDialog itself so the callback can act on it,
        // for example to dismiss it.
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(ctx).content(content).positiveText(confimBtn).positiveType(TBButtonType.NORMAL).negativeText(cancelBtn).negativeType(TBButtonType.NORMAL).onPositive(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
            public void onClick(TBMaterialDialog dialog, DialogAction which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                    return;
                }
                // callback is captured from the enclosing method and used without a null check, so
                // callers must pass one.
                callback.onConfirm(dialog);
            }
        }).onNegative(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
            public void onClick(TBMaterialDialog dialog, DialogAction which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                    return;
                }
                callback.onCancel(dialog);
            }
        }).build();
        // Outside the hook this listener runs no code, so cancelling by the back key or an outside
        // touch reaches no IDialogCb method; only the two buttons do.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                }
            }
        });
        // Applied after build, so the caller's flag decides whether a touch outside cancels this
        // dialog.
        dialog.setCanceledOnTouchOutside(canCancelTouchOutside);
        return dialog;
    }

    @Override // com.alibaba.mobileim.aop.custom.IFileTransferCustomService
    public Dialog createHandleWithDrawDialog(Context ctx, boolean canCancelTouchOutside, String confimBtn, String title, String content, IDialogCb callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Dialog) ipChange.ipc$dispatch("createHandleWithDrawDialog.(Landroid/content/Context;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/aop/custom/IDialogCb;)Landroid/app/Dialog;", new Object[]{this, ctx, new Boolean(canCancelTouchOutside), confimBtn, title, content, callback});
        }
        // This dialog has a title and only a positive button, so its callback can receive
        // onConfirm from here but never onCancel; the user leaves it by confirming or, when the
        // flag allows, by cancelling.
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(ctx).title(title).content(content).positiveText(confimBtn).positiveType(TBButtonType.NORMAL).onPositive(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
            public void onClick(TBMaterialDialog dialog, DialogAction which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                    return;
                }
                callback.onConfirm(dialog);
            }
        }).build();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                }
            }
        });
        dialog.setCanceledOnTouchOutside(canCancelTouchOutside);
        return dialog;
    }

    @Override // com.alibaba.mobileim.aop.custom.IFileTransferCustomService
    public void enterPage(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enterPage.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            // enterPage and leavePage mirror each other, and both pass the same activity through
            // to UTWrapper.
            UTWrapper.enterPage(activity);
        }
    }

    @Override // com.alibaba.mobileim.aop.custom.IFileTransferCustomService
    public void leavePage(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            UTWrapper.leavePage(activity);
        }
    }
}
