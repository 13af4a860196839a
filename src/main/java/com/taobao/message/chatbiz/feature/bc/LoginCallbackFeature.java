/*
 * Shows a kicked-off notice on the chat screen and lets the user either leave the chat or log in
 * again. When the layer mounts, it registers a login callback with the login service for this
 * identity and data source, then checks once whether a kick-off was already recorded. A later
 * kick-off reaches showKickOffAlert through the callback's onKickOff, and an earlier one reaches
 * it through checkKickOff. showKickOffAlert moves to the UI thread and builds a two-button dialog.
 * Unmounting removes the same callback instance that mounting stored in loginCallback.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.account.WxNetAccount;
import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.common.WxConstant;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.account.bc.login.ILoginCallBack;
import com.taobao.message.account.bc.login.LoginCallbackWrapper;
import com.taobao.message.account.bc.login.WWLoginServiceManager;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.login.WxLoginControl;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

/**
 * 账号相关回调监听
 * 踢下线通知
 */
@ExportExtension
public class LoginCallbackFeature extends ChatBizFeature {
    /**
     * When this static is non-null, each method here that reads it forwards its call to it with a
     * signature string and arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "extension.message.chat.loginCallback";
    /**
     * Assigned in addLoginCallback during mount; componentWillUnmount passes this same instance to
     * removeLoginCallBack, so replacing it elsewhere would leave the registered one attached.
     */
    private ILoginCallBack loginCallback;

    @Override
    @NonNull public String getName() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, layer});
            return;
        }
        super.componentWillMount(layer);
        // Registering before the one-off check means a kick-off reported after mount still arrives
        // through onKickOff.
        addLoginCallback();
        checkKickOff();
    }

    @Override
    public void componentWillUnmount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillUnmount.()V", new Object[]{this});
            return;
        }
        super.componentWillUnmount();
        WWLoginServiceManager.getInstance(mIdentity, mDataSource).removeLoginCallBack(loginCallback);
    }

    private void addLoginCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addLoginCallback.()V", new Object[]{this});
            return;
        }
        loginCallback = new LoginCallbackWrapper() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onKickOff(int cause, String title, String content) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onKickOff.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(cause), title, content});
                } else {
                    // Only content is passed on; cause and title are dropped, and showKickOffAlert
                    // ignores content in favour of string resources.
                    LoginCallbackFeature.this.showKickOffAlert(content);
                }
            }
        };
        WWLoginServiceManager.getInstance(mIdentity, mDataSource).addLoginCallBack(loginCallback);
    }

    private void checkKickOff() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkKickOff.()V", new Object[]{this});
        } else if (WWLoginServiceManager.getInstance(mIdentity, mDataSource).hasKickedOff(mIdentity, mDataSource)) {
            WxNetAccount account = WxNetAccountManager.getInstance().getAccount(mIAccount.getLongNick());
            // A null account or any login state other than the idle value shows nothing.
            if (account != null && account.getLoginState() == WxConstant.WXLoginState.idle.getValue()) {
                showKickOffAlert(null);
            }
        }
    }

    private void showKickOffAlert(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showKickOffAlert.(Ljava/lang/String;)V", new Object[]{this, content});
        } else if (this.mContext != null) {
            String title = this.mContext.getString(R.string.mp_kicked_off_notify_title);
            String message = this.mContext.getString(R.string.mp_kicked_off_notify);
            // runOnUiThread lets a callback arriving on any thread build and show the dialog.
            this.mContext.runOnUiThread(() -> showKickOffDialog(title, message));
        }
    }

    private void showKickOffDialog(String title, String content) {
        // If the activity window has no focus at this moment, no dialog is built, and nothing here
        // retries later.
        if (this.mContext.hasWindowFocus()) {
            TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(this.mContext);
            builder.title(title).content(content).negativeText(R.string.mp_cancel).onNegative(this::onCancelClicked).positiveText(R.string.mp_relogin).onPositive(LoginCallbackFeature::onReloginClicked);
            // A finishing activity gets no dialog, because its window may already be going away.
            if (!this.mContext.isFinishing()) {
                builder.build().show();
            }
        }
    }

    private void onCancelClicked(TBMaterialDialog tBMaterialDialog, DialogAction dialogAction) {
        tBMaterialDialog.dismiss();
        // Cancel also finishes the hosting activity, closing the chat screen.
        this.mContext.finish();
    }

    private static void onReloginClicked(TBMaterialDialog tBMaterialDialog, DialogAction dialogAction) {
        // Relogin starts a login through WxLoginControl and only dismisses the dialog, leaving the
        // chat screen open.
        WxLoginControl.getInstance().wxLogin();
        tBMaterialDialog.dismiss();
    }
}
