/*
 * Acts as the splash screen for an app embedded in Weex but draws no loading UI. The local bodies
 * of update, showLoading and exit do nothing, backPressed returns false and getStatus returns
 * null. Only showError acts: it hands the error to the app-load proxy on the UI executor and
 * writes an error log.
 */
package com.alibaba.triver.triver_weex;

import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class WeexEmbedSplashView implements SplashView {
    public static transient volatile IpChange $ipChange;
    public final WeexEmbedAppContext outer;

    public WeexEmbedSplashView(WeexEmbedAppContext appContext) {
        this.outer = appContext;
    }

    @Override
    public void update(EntryInfo entryInfo) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("update.(Lcom/alibaba/ariver/app/api/EntryInfo;)V", new Object[]{this, entryInfo});
        }
    }

    @Override
    public void showLoading(EntryInfo entryInfo) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoading.(Lcom/alibaba/ariver/app/api/EntryInfo;)V", new Object[]{this, entryInfo});
        }
    }

    @Override
    public void showError(String code, String message, @Nullable Map<String, String> args) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showError.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, code, message, args});
            return;
        }
        // Only the code and message are carried over; the local body does not read args.
        final ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorCode = code;
        errorInfo.errorMessage = message;
        final IAppLoadProxy proxy = RVProxy.get(IAppLoadProxy.class);
        // The proxy is looked up here, but the callback is posted to the UI executor through
        // AppLoadErrorTask, so it runs there rather than on the calling thread.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new AppLoadErrorTask(this, proxy, errorInfo));
        // The error log is written at once, without waiting for the posted task; the app id is
        // null when the component has no app yet.
        RVProxy.get(RVMonitor.class).errorLog(code, message, "WXAriverComponent", WeexTriverComponent.getApp(this.outer.outer.component) != null ? WeexTriverComponent.getApp(this.outer.outer.component).getAppId() : null, "", null);
    }

    @Override
    public void exit(SplashView.ExitListener listener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("exit.(Lcom/alibaba/ariver/app/api/ui/loading/SplashView$ExitListener;)V", new Object[]{this, listener});
        }
    }

    @Override
    public boolean backPressed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("backPressed.()Z", new Object[]{this})).booleanValue();
        } else {
            // Returning false leaves the back press unconsumed by the splash view.
            return false;
        }
    }

    @Override
    public SplashView.Status getStatus() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (SplashView.Status) $ipChange.ipc$dispatch("getStatus.()Lcom/alibaba/ariver/app/api/ui/loading/SplashView$Status;", new Object[]{this});
        } else {
            // No splash state is tracked, so there is no status to report.
            return null;
        }
    }
}
