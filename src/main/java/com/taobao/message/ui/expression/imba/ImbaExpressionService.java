/*
 * Provides the chat expression service, backed by one locally generated default package. init()
 * asks ExpressionManager for that package and keeps it in an in-memory list.
 * loadExpressioPackageVO() converts that list through ExpressionConverter and hands it to the
 * callback. Text rendering and conversion go straight to ExpressionTable, and the store entry
 * builds an intent for ExpressionListActivity. Each overriding method first checks the static
 * $ipChange; when it is set, the method forwards its signature string and arguments to it instead
 * of running its own body.
 */
package com.taobao.message.ui.expression.imba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.messagebox.ExpressionConverter;
import com.taobao.message.ui.expression.messagebox.ExpressionManager;
import com.taobao.message.ui.expression.messagebox.ExpressionPackage;
import com.taobao.message.ui.expression.messagebox.ExpressionTable;
import com.taobao.message.ui.expression.messagebox.manager.ExpressionListActivity;
import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.bo.expression.ExpressionPackageBo;
import com.taobao.message.uibiz.service.expression.IExpressionService;

import java.util.ArrayList;
import java.util.List;

public class ImbaExpressionService implements IExpressionService {
    public static transient volatile IpChange $ipChange;
    private String identifier;
    /**
     * Only init() fills this list and only loadExpressioPackageVO() reads it, so init() must run
     * first or the callback receives an empty list.
     */
    private List<ExpressionPackage> expressionPackageList = new ArrayList<>();


    public ImbaExpressionService(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void init() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
        } else {
            // A null default package is skipped, which leaves the list empty. Each further init()
            // call appends another default package, so repeated calls produce duplicates in the
            // loaded result.
            ExpressionPackage ex = ExpressionManager.getInstance().generateDefaultPackage();
            if (ex != null) {
                this.expressionPackageList.add(ex);
            }
        }

    }

    /**
     * The result is delivered synchronously through onSuccess and there is no failure path; with a
     * null callback the converted list is simply dropped.
     */
    @Override
    public void loadExpressioPackageVO(final ILoadCallback callback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("loadExpressioPackageVO.(Lcom/taobao/message/uibiz/service/expression/IExpressionService$ILoadCallback;)V", new Object[]{this, callback});
        } else {
            List<ExpressionPackageBo> result = new ArrayList<>();
            if (this.expressionPackageList != null) {
                result = ExpressionConverter.toVO(this.expressionPackageList);
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

    }

    @Override
    public SpannableString getExpressionString(Context context, String expressionStr) {
        return null != $ipChange ? ((SpannableString) $ipChange.ipc$dispatch("getExpressionString.(Landroid/content/Context;Ljava/lang/String;)Landroid/text/SpannableString;", new Object[]{this, context, expressionStr})) : ExpressionTable.getExpressionStringWithCache(context, expressionStr);
    }

    @Override
    public String convertExpression(String expression) {
        return null != $ipChange ? ((String) $ipChange.ipc$dispatch("convertExpression.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, expression})) : ExpressionTable.convertExpression(expression);
    }

    /**
     * Without a dispatcher this returns null, so callers must handle a missing manager intent.
     */
    @Override
    public Intent getManagerActivityIntent(Activity activity) {
        return null != $ipChange ? ((Intent) $ipChange.ipc$dispatch("getManagerActivityIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity})) : null;
    }


    /**
     * On the local path the intent opens ExpressionListActivity with FUNCTION_KEY set to 0, and
     * the given activity serves as the intent's context.
     */
    @Override
    public Intent getStoreActivityIntent(Activity activity) {
        if (null != $ipChange) {
            return (Intent) $ipChange.ipc$dispatch("getStoreActivityIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity});
        }
        Intent intent = new Intent(activity, ExpressionListActivity.class);
        intent.putExtra("FUNCTION_KEY", 0);
        return intent;
    }

    /**
     * As with getManagerActivityIntent, the local path returns null and ignores requestCode.
     */
    @Override
    public Intent getCustomExpressionManageActivityIntent(Activity activity, long requestCode) {
        return null != $ipChange ? ((Intent) $ipChange.ipc$dispatch("getCustomExpressionManageActivityIntent.(Landroid/app/Activity;J)Landroid/content/Intent;", new Object[]{this, activity, new Long(requestCode)})) : null;
    }

    /**
     * Without a dispatcher nothing is saved and the callback is never called, so callers must not
     * wait on it.
     */
    @Override
    public void saveCustomExpressions(Context context, ExpressionBo expressionBo, ISaveCallback callback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("saveCustomExpressions.(Landroid/content/Context;Lcom/taobao/message/uibiz/bo/expression/ExpressionBo;Lcom/taobao/message/uibiz/service/expression/IExpressionService$ISaveCallback;)V", new Object[]{this, context, expressionBo, callback});
        }
    }

    /**
     * Without a dispatcher no download starts and the callback is never invoked.
     */
    @Override
    public void downloadShopExpressionPkg(String s, IDownloadCallback callback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("downloadShopExpressionPkg.(Ljava/lang/String;Lcom/taobao/message/uibiz/service/expression/IExpressionService$IDownloadCallback;)V", new Object[]{this, s, callback});
        }
    }
}
