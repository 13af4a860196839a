// Stand-in for the verify engine's context (com.alipay.mobile.verifyidentity.engine.MicroModuleContext): the app's context, the engine's running modules (none unless a caller starts one) and its top page, and the product manager; no verify engine or server is here, so a product request answers RPC_EXCEPTION.
package com.alipay.mobile.verifyidentity.engine;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.verifyidentity.callback.ProdManagerListener;
import com.alipay.mobile.verifyidentity.data.ModuleExecuteResult;
import com.alipay.mobile.verifyidentity.data.ProdManagerResult;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.module.MicroModule;
import com.alipay.mobile.verifyidentity.ui.helper.ActivityHelper;
import com.taobao.tao.Globals;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroModuleContext {
    private static final MicroModuleContext INSTANCE = new MicroModuleContext();

    public static MicroModuleContext getInstance() {
        return INSTANCE;
    }

    private final Map<String, MicroModule> modules = new ConcurrentHashMap<>();
    private WeakReference<ActivityHelper> topPage = new WeakReference<>(null);

    /** Runs a module: its pages find it by its verify id until it finishes. */
    public void startModule(MicroModule module) {
        modules.put(module.getVerifyId(), module);
    }

    public MicroModule findModule(String verifyId) {
        return verifyId == null ? null : modules.get(verifyId);
    }

    /** A task goes on while one of its modules runs. */
    public boolean canTaskContinue(Object task) {
        if (task == null) {
            return false;
        }
        for (MicroModule module : modules.values()) {
            if (task.equals(module.getTask())) {
                return true;
            }
        }
        return false;
    }

    public void notifyAndFinishModule(String verifyId, String token, String moduleName, ModuleExecuteResult result) {
        if (verifyId != null) {
            modules.remove(verifyId);
        }
        VerifyLogCat.i("MicroModuleContext", "module " + moduleName + " of " + verifyId + " finished: " + result);
    }

    public void setTopPage(ActivityHelper page) {
        topPage = new WeakReference<>(page);
    }

    public void removeTopPage(ActivityHelper page) {
        if (topPage.get() == page) {
            topPage = new WeakReference<>(null);
        }
    }

    /** The top page's dialogs, shown on the main thread from any thread. */
    private void onTopPage(final java.util.function.Consumer<ActivityHelper> action) {
        final ActivityHelper page = topPage.get();
        if (page != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> action.accept(page));
        }
    }

    public void dismissProgressDialog() {
        onTopPage(ActivityHelper::dismissProgressDialog);
    }

    public void showProgressDialog(final String msg) {
        onTopPage(page -> page.showProgressDialog(msg));
    }

    public void alert(final String title, final String msg, final String okBtnText,
                      final android.content.DialogInterface.OnClickListener okLis, final String cancelBtnText,
                      final android.content.DialogInterface.OnClickListener cancelLis) {
        onTopPage(page -> page.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis));
    }

    public Context getContext() {
        return Globals.getApplication();
    }

    public void startProdManager(String module, Bundle params, ProdManagerListener listener) {
        listener.onResult(module, new ProdManagerResult("RPC_EXCEPTION"));
    }
}
