/*
 * Declares an expression service. It covers initialization, loading packages into a list callback
 * and saving custom expressions. It converts text to expressions or to a SpannableString for
 * display, builds intents for the store and manager activities, and downloads a shop's expression
 * package by URL.
 */
package com.taobao.message.uibiz.service.expression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.bo.expression.ExpressionPackageBo;

import java.util.List;

public interface IExpressionService {

    /**
     * onError here takes no argument, so a save failure carries no reason, unlike the download
     * callback, which reports one as a string.
     */
    public interface ISaveCallback {
        void onSuccess();
        void onError();
    }

    /**
     * A successful load delivers the whole package list in a single call, and an error carries no
     * detail.
     */
    public interface ILoadCallback {
        void onSuccess(List<ExpressionPackageBo> packageList);
        void onError();
    }

    /**
     * A successful download reports a name string, and a failure passes a reason string.
     */
    public interface IDownloadCallback {
        void onSuccess(String name);
        void onError(String reason);
    }

    /**
     * init
     */
    void init();

    /**
     * load expression packages
     */
    void loadExpressioPackageVO(ILoadCallback callback);
    /**
     * save custom expression
     */
    void saveCustomExpressions(Context context, ExpressionBo expressionBo, ISaveCallback callback);

    /**
     * 转换表情
     */
    String convertExpression(String text);

    /**
     * 把文本内容转换成表情spannable
     */
    SpannableString getExpressionString(Context context, String src);

    /**
     * get expression store activity intent
     */
    Intent getStoreActivityIntent(Activity activity);
    /**
     * get expression manager activity intent
     */
    Intent getManagerActivityIntent(Activity activity);

    /**
     * 开启自定义表情管理
     */
    Intent getCustomExpressionManageActivityIntent(Activity activity, long shopId);

    /**
     * 下载店铺表情包
     */
    void downloadShopExpressionPkg(String downloadUrl, IDownloadCallback downloadCallback);

}
