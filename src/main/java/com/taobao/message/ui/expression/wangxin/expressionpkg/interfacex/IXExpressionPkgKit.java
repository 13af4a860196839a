/*
 * Entry points an expression-package kit exposes. Loading all packages and saving a custom
 * expression report back through an IWxCallback. The manager, store and custom-expression screens
 * come back as Intents for the caller to start, and a preview pop view is built from a context.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;

public interface IXExpressionPkgKit {
    String RES_EXCEPTION_PACKAGE = "rs";
    /**
     * Intent extra keys; ActivityUtils puts the package id under KEY_EXPRESSION_PKG_ID and the
     * shop filter under KEY_NICK or KEY_LONG_NICK.
     */
    String KEY_EXPRESSION_PKG_ID = "kspi";
    String KEY_NICK = "kn";
    String KEY_LONG_NICK = "kl";


    /**
     * 获取所有的表情包
     */
    void getAllExpressionPkgs(Context context, Account account, boolean forceRefresh, IWxCallback callback);

    /**
     * 获取表情包管理Activity的intent
     */
    Intent getExpressionPkgManagerActivityIntent(Context context);

    /**
     * 获取表情商店Activity的intent
     */
    Intent getExpressionPkgStoreActivityIntent(Context context);

    /**
     * 保存自定义表情
     */
    void saveCustomExpressions(Context context, Account account, Expression expression, IWxCallback callback);

    /**
     * 获取自定义表情管理Activity的intent
     */
    Intent getCustomExpressionManageActivityIntent(Context context, Account account, long currentCustomPkgId);

    /**
     * 获取表情预览弹出框
     */
    IXExpressionPreViewPopView getExpressionPreViewPopView(Context context);

}
