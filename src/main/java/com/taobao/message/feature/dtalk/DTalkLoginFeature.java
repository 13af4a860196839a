/*
 * Attempts a login on the chat account's messaging channel each time the chat page resumes, and
 * skips it when the account already reports being logged in on that channel.
 */
package com.taobao.message.feature.dtalk;

import android.support.annotation.NonNull;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.login.ILoginService;

@ExportExtension
public class DTalkLoginFeature extends ChatBizFeature {
  public static final String NAME="extension.message.chat.dtalkLogin";
  private static final String TAG = "DTalkBaseFeature";
  @Override
  public void onPageResume() {
    super.onPageResume();
    MessageLog.e("GlobalListenerDispatch", "DTalkBusinessChatLayer loginDingTalk ");
    loginDingTalk(mIdentity, false);
  }
  /**
   * Static, so it can be called without a feature instance. With forceLogin true the account check
   * is bypassed and a login starts whenever a login service exists. A null account falls through
   * to the login attempt, and a null login service means nothing happens.
   */
  public static void loginDingTalk(final String identify, boolean forceLogin) {
    if (!forceLogin) {
      IAccount iAccount = AccountContainer.getInstance().getAccount(identify);
      if (iAccount != null && iAccount.isLogin(identify, "im_dingtalk")) {
        return;
      }
    }
    ILoginService loginService = MsgSdkAPI.getInstance().getLoginService(identify, "im_dingtalk");
    if (loginService != null) {
      loginService.login(null);
    }
  }
  @NonNull
  @Override
  public String getName() {
    return NAME;
  }
}
