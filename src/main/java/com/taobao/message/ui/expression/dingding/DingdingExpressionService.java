/*
 * Implements IExpressionService with only the built-in default expression package. A load clears
 * the member list, adds the default package converted by ExpressionConverter, and hands that list
 * to the callback. Text-to-expression conversion is delegated to ExpressionTable. The three
 * activity-intent getters return null, so callers must check before starting them. Every method
 * first forwards to $ipChange when that field is set.
 */
package com.taobao.message.ui.expression.dingding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.expression.messagebox.ExpressionConverter;
import com.taobao.message.ui.expression.messagebox.ExpressionManager;
import com.taobao.message.ui.expression.messagebox.ExpressionPackage;
import com.taobao.message.ui.expression.messagebox.ExpressionTable;
import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.bo.expression.ExpressionPackageBo;
import com.taobao.message.uibiz.service.expression.IExpressionService;

import java.util.ArrayList;
import java.util.List;

public class DingdingExpressionService implements IExpressionService {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "DingdingExpressionServi";

    /**
     * The same list object is cleared and refilled on each load and passed to onSuccess. A caller
     * that keeps the reference will see it emptied and rebuilt by the next load.
     */
    private List<ExpressionPackageBo> expressionPackageBoArrayList;

    public DingdingExpressionService() {
        expressionPackageBoArrayList = new ArrayList();
    }

    /**
     * Apart from the dispatch check, init performs no setup.
     */
    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

    }

    @Override
    public void loadExpressioPackageVO(ILoadCallback loadCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadExpressioPackageVO.(Lcom/taobao/message/uibiz/service/expression/IExpressionService$ILoadCallback;)V", new Object[]{this, loadCallback});
            return;
        }

        // Clearing first stops repeated loads from piling up copies of the default package.
        expressionPackageBoArrayList.clear();
        ExpressionPackage expPackage = ExpressionManager.getInstance().generateDefaultPackage();
        // If the manager yields no default package, the callback still gets onSuccess with an
        // empty list rather than onError.
        if (expPackage != null) {
            expressionPackageBoArrayList.add(ExpressionConverter.toVO(expPackage));
        }
        MessageLog.i(TAG, "loadExpressioPackageVO() expressionPackageBoArrayList size=" + expressionPackageBoArrayList.size());
        // A null callback is allowed; the list is rebuilt either way.
        if (loadCallback != null) {
            loadCallback.onSuccess(expressionPackageBoArrayList);
        }
    }

    /**
     * Returns the styled text from ExpressionTable's cached lookup for str, built with the given
     * context.
     */
    @Override
    public SpannableString getExpressionString(Context context, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SpannableString) ipChange.ipc$dispatch("getExpressionString.(Landroid/content/Context;Ljava/lang/String;)Landroid/text/SpannableString;", new Object[]{this, context, str});
        }

        return ExpressionTable.getExpressionStringWithCache(context, str);
    }

    /**
     * Returns ExpressionTable's conversion of str unchanged.
     */
    @Override
    public String convertExpression(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("convertExpression.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }
        return ExpressionTable.convertExpression(str);
    }

    /**
     * Returns null, so a caller must not start the result without checking it.
     */
    @Override
    public Intent getManagerActivityIntent(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getManagerActivityIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity});
        }
        return null;
    }

    /**
     * Also returns null, so there is no store screen to start.
     */
    @Override
    public Intent getStoreActivityIntent(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getStoreActivityIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity});
        }
        return null;
    }

    /**
     * pid is ignored here, and the result is always null.
     */
    @Override
    public Intent getCustomExpressionManageActivityIntent(Activity activity, long pid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getCustomExpressionManageActivityIntent.(Landroid/app/Activity;J)Landroid/content/Intent;", new Object[]{this, activity, new Long(pid)});
        }
        return null;
    }

    /**
     * Beyond the dispatch, saving does no work and never invokes iSaveCallback, so a caller
     * waiting on it gets no answer.
     */
    @Override
    public void saveCustomExpressions(Context context, ExpressionBo expressionBo, ISaveCallback iSaveCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveCustomExpressions.(Landroid/content/Context;Lcom/taobao/message/uibiz/bo/expression/ExpressionBo;Lcom/taobao/message/uibiz/service/expression/IExpressionService$ISaveCallback;)V", new Object[]{this, context, expressionBo, iSaveCallback});
            return;
        }
    }

    /**
     * No package is downloaded, and callback is never called by this implementation.
     */
    @Override
    public void downloadShopExpressionPkg(String expressionPkgInfo, IDownloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("downloadShopExpressionPkg.(Ljava/lang/String;Lcom/taobao/message/uibiz/service/expression/IExpressionService$IDownloadCallback;)V", new Object[]{this, expressionPkgInfo, callback});
        }

    }
}
