package com.taobao.message.ui.expression.wangxin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.taobao.message.kit.util.MessageLog;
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

/**
 * The expression service of the wangxin (BC) and CC channels (UIInitializer registers one per
 * account and channel type). It serves the account's expression packages that ExpressionManager
 * keeps: the built-in package and the downloaded ones, read from the account's package list on
 * init. The store and the manager open the expression list screen. Custom expressions and shop
 * packages need the wangxin package kit, which is not in the build: saving and downloading report
 * an error, and the custom-expression screen is null, as the other services' are.
 */
public class BCExpressionService implements IExpressionService {

    private static final String TAG = "BCExpressionService";

    private final String identifier;
    private final String type;

    public BCExpressionService(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    /**
     * Has ExpressionManager read the account's package list, in the background.
     */
    @Override
    public void init() {
        ExpressionManager.getInstance().readExpressionsConf(identifier);
    }

    /**
     * The packages ExpressionManager holds; while it holds none yet (its list is read in the
     * background), the built-in package alone. The callback is called on the caller's thread.
     */
    @Override
    public void loadExpressioPackageVO(ILoadCallback callback) {
        List<ExpressionPackage> packages = new ArrayList<>(ExpressionManager.getInstance().getExpressions());
        if (packages.isEmpty()) {
            ExpressionPackage defaultPackage = ExpressionManager.getInstance().generateDefaultPackage();
            if (defaultPackage != null) {
                packages.add(defaultPackage);
            }
        }
        List<ExpressionPackageBo> result = ExpressionConverter.toVO(packages);
        MessageLog.d(TAG, type + " loadExpressioPackageVO size=" + result.size());
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void saveCustomExpressions(Context context, ExpressionBo expressionBo, ISaveCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public String convertExpression(String text) {
        return ExpressionTable.convertExpression(text);
    }

    @Override
    public SpannableString getExpressionString(Context context, String src) {
        return ExpressionTable.getExpressionStringWithCache(context, src);
    }

    /**
     * The expression list, opened as ImbaExpressionService's store is (FUNCTION_KEY 0).
     */
    @Override
    public Intent getStoreActivityIntent(Activity activity) {
        Intent intent = new Intent(activity, ExpressionListActivity.class);
        intent.putExtra("FUNCTION_KEY", 0);
        return intent;
    }

    /**
     * The expression list, which shows the account's packages.
     */
    @Override
    public Intent getManagerActivityIntent(Activity activity) {
        return new Intent(activity, ExpressionListActivity.class);
    }

    @Override
    public Intent getCustomExpressionManageActivityIntent(Activity activity, long shopId) {
        return null;
    }

    @Override
    public void downloadShopExpressionPkg(String downloadUrl, IDownloadCallback downloadCallback) {
        if (downloadCallback != null) {
            downloadCallback.onError(downloadUrl);
        }
    }
}
