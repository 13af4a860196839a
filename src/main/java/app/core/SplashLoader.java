/*
 * Implements Ariver's SplashView by driving loading and error overlays through IAppLoadProxy,
 * resolved via RVProxy. showLoading, update, showError, exit and backPressed act on the view given
 * to setView, while showLoading and showAppLoading2 also use the activity's decor view, so the
 * context must be an Activity. UI work runs directly when already on the main thread and is
 * otherwise posted to a main-looper Handler. buildAppInfo merges EntryInfo with defaults from an
 * AppInfoProvider and copies one field from the model last passed to showAppLoading2. That call
 * must therefore come first for the field to carry over.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * App启动时使用的
 */
public class SplashLoader implements SplashView {
    private App app;
    private Context context;
    private View view;
    private IAppLoadProxy appLoadProxy;
    /**
     * Set only by showAppLoading2; buildAppInfo copies its field e into every model it builds
     * afterwards.
     */
    private com.alibaba.triver.kit.api.model.b loadingModel;

    public SplashLoader(Context context, App app) {
        // showLoading and showAppLoading2 repeat this lookup whenever the proxy is still null.
        if (appLoadProxy == null) {
            appLoadProxy = RVProxy.get(IAppLoadProxy.class);
        }
        this.context = context;
        this.app = app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void showLoading(final EntryInfo info) {
        if (appLoadProxy == null) {
            appLoadProxy = RVProxy.get(IAppLoadProxy.class);
        }
        // When no loading is showing on the view, any loading on the decor view is hidden, the
        // decor is made visible and a new loading is shown on the view; otherwise only its info is
        // refreshed through update.
        if (!appLoadProxy.isShowLoading(view)) {
            final View decorView = ((Activity) context).getWindow().getDecorView();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                appLoadProxy.hideAppLoading(decorView);
                decorView.setVisibility(View.VISIBLE);
                appLoadProxy.showAppLoading(view, buildAppInfo(info));
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        appLoadProxy.hideAppLoading(decorView);
                        decorView.setVisibility(View.VISIBLE);
                        appLoadProxy.showAppLoading(view, buildAppInfo(info));
                    }
                });
            }
        } else {
            update(info);
        }
    }

    /**
     * Shows on the decor view rather than on the view from setView, and keeps the model so that
     * later buildAppInfo calls inherit its field e.
     */
    public void showAppLoading2(com.alibaba.triver.kit.api.model.b triverAppLoadingModel) {
        if (appLoadProxy == null) {
            appLoadProxy = RVProxy.get(IAppLoadProxy.class);
        }
        loadingModel = triverAppLoadingModel;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            appLoadProxy.showAppLoading(((Activity) context).getWindow().getDecorView(), triverAppLoadingModel);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    appLoadProxy.showAppLoading(((Activity) context).getWindow().getDecorView(), triverAppLoadingModel);
                }
            });
        }
    }

    @Override
    public void update(final EntryInfo info) {
        // The model is built on the calling thread; only the proxy call is moved to the main
        // thread.
        final com.alibaba.triver.kit.api.model.b appLoadingModel = buildAppInfo(info);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            appLoadProxy.updateAppInfo(view, appLoadingModel);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    appLoadProxy.updateAppInfo(view, appLoadingModel);
                }
            });
        }
    }

    @Override
    public void showError(final String errorCode,
                          final String errorMsg,
                          Map<String, String> config) {
        // These values feed the error log sent at the end, and are not shown on screen.
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);

        final com.alibaba.triver.kit.api.model.c errorInfo = new com.alibaba.triver.kit.api.model.c();
        errorInfo.c = errorCode;
        errorInfo.d = errorMsg;
        if (config != null) {
            errorInfo.b = config.get("errorSubInfo");
            errorInfo.f = config.get("buttonText");
            errorInfo.g = config.get("buttonUrl");
            errorInfo.e = config.get("errorLogo");
            errorInfo.a = config.get("errorInfo");

            final String downgradeUrl = config.get("downgradeUrl");
            params.put("downgradeUrl", downgradeUrl);
            params.put("buttonUrl", errorInfo.g);

            // A non-empty downgradeUrl opens that URL 300 ms later through the UrlHandlerExtension
            // on the app node, then exits the app a further 500 ms later. The method returns
            // before the error overlay is shown or the error is logged.
            if (!TextUtils.isEmpty(downgradeUrl)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UrlHandlerExtension urlHandlerExtension = ExtensionPoint
                                .as(UrlHandlerExtension.class).node(app).create();
                        urlHandlerExtension.handleUrl(downgradeUrl);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (app != null) {
                                    app.exit();
                                }
                            }
                        }, 500);
                    }
                }, 300);
                //如果传入跳转链接，则默认直接跳转
                return;
            }

            // For code "2111" with no button URL, a fixed button label is set, and the URL comes
            // from "updateUrl" in the "triver_common_config" group, or a built-in address when
            // that is empty.
            if (TextUtils.isEmpty(errorInfo.g) && "2111".equals(errorCode)) {
                //获取默认升级链接信息
                Map<String, String> commonConfig = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
                String updateUrl = !TextUtils.isEmpty(commonConfig.get("updateUrl")) ? commonConfig.get("updateUrl") : "https://update.example/act/snipcode.html";
                errorInfo.f = "去更新";
                errorInfo.g = updateUrl;
            }
        }

        // Posted even when already on the main thread, so the overlay appears after the current
        // message; any visible loading is hidden first so the error replaces it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appLoadProxy.isShowLoading(view)) {
                    appLoadProxy.hideAppLoading(view);
                }
                appLoadProxy.onAppLoadError(view, new AppInfoProvider(app), errorInfo);
            }
        });

        // Logging is skipped when no app is set.
        if (app != null) {
            RVProxy.get(RVMonitor.class).errorLog("APP_LOADING_SHOW_ERROR", null,
                    "AppLoading", app.getAppId(), null, params);
        }
    }

    @Override
    public void exit(ExitListener listener) {
        // Hides the loading and logs a successful exit only when the loading is showing; the
        // listener is called either way.
        if (appLoadProxy.isShowLoading(view)) {
            appLoadProxy.hideAppLoading(view);
            if (app != null) {
                RVProxy.get(RVMonitor.class).flowLog("APP_LOADING_EXIT_SUCCESS",
                        null, "AppLoading", app.getAppId(), null, null);
            }
        }

        if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    public Status getStatus() {
        return null;
    }

    @Override
    public boolean backPressed() {
        // Back is consumed (true) and the app exits while a loading or error overlay shows and an
        // app is set; otherwise false lets the caller handle it.
        if (appLoadProxy.isShowLoading(view) && app != null) {
            app.exit();
            return true;
        } else if (appLoadProxy.isShowError(view) && app != null) {
            app.exit();
            return true;
        }
        return false;
    }

    /**
     * build app info according to params in entryInfo, use the origin info when no params found.
     */
    private com.alibaba.triver.kit.api.model.b buildAppInfo(EntryInfo info) {
        // For each of title, icon and slogan, a non-empty EntryInfo value wins, and a null info or
        // empty value falls back to the provider's g(), h() or f(). For example, title "Shop" with
        // an empty iconUrl gives a = "Shop" and b from h().
        com.alibaba.triver.kit.api.model.b appInfo = new com.alibaba.triver.kit.api.model.b();
        //默认信息
        AppInfoProvider appLoadingProvider = new AppInfoProvider(app);
        appInfo.a = info == null || TextUtils.isEmpty(info.title) ? appLoadingProvider.g() : info.title;
        appInfo.b = info == null || TextUtils.isEmpty(info.iconUrl) ? appLoadingProvider.h() : info.iconUrl;
        appInfo.c = info == null || TextUtils.isEmpty(info.slogan) ? appLoadingProvider.f() : info.slogan;
        appInfo.d = appLoadingProvider.b();
        if (loadingModel != null) {
            appInfo.e = loadingModel.e;
        }
        return appInfo;
    }

    /**
     * Default extension that opens a URL through IRouterProxy with the ariver fragment translate
     * animations.
     */
    public static class DefaultUrlHandler implements UrlHandlerExtension {
        @Override
        public void onInitialized() {

        }

        @Override
        public void onFinalized() {

        }

        @Override
        public boolean handleUrl(String url) {
            RVEnvironmentService rvEnvironmentService = RVProxy.get(RVEnvironmentService.class);
            if (rvEnvironmentService == null) {
                return false;
            }
            WeakReference<Activity> ref = rvEnvironmentService.getTopActivity();
            // Prefers the top activity and falls back to the application context when there is no
            // reference or it has been cleared.
            Context context = ref == null || ref.get() == null ? rvEnvironmentService.getApplicationContext() : ref.get();
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.ariver_fragment_translate_in_left, R.anim.ariver_fragment_translate_out_left);
            RVProxy.get(IRouterProxy.class).openURL(context, url, compat.toBundle());
            // Returns false both here, after opening, and when the environment service is missing.
            return false;
        }
    }

    /**
     * showError creates this extension through ExtensionPoint on the app node to open a downgrade
     * URL.
     */
    @Remote
    public interface UrlHandlerExtension extends Extension {
        boolean handleUrl(String url);

    }
}
