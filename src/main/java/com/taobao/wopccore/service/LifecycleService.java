package com.taobao.wopccore.service;

import android.content.Context;

import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.manager.AuthCallback;

/**
 * The hosting app's authorization dialog: shows it for an app's info and answers the callback
 * with the user's choice; dismissed when the page goes away.
 */
public interface LifecycleService {
    void showAuthDialog(Context context, WopcAuthInfo authInfo, AuthCallback authCallback);

    void dismiss3();

    boolean isShowing3();
}
