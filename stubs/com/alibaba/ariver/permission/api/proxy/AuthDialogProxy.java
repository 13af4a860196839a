// Stand-in for com.alibaba.ariver.permission.api.proxy.AuthDialogProxy, an interface that the first commit uses and holds in no file of its package, written from its callers: the permission layer's dialogs (the open-auth dialog, the local permission dialog, the auth notice) that a host hands out, and its error tip.
package com.alibaba.ariver.permission.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;

import tb.yj;
import tb.yk;
import tb.yl;

public interface AuthDialogProxy extends Proxiable {
    yj getOpenAuthDialog(Context context);

    yl getLocalPermissionDialog(Context context);

    yk getAuthNoticeDialog(Context context);

    void showErrorTipDialog(Context context, String title, String message);
}
