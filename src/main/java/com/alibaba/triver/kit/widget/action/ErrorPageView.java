/*
 * Shows an error screen inside a nav bar action and decides what its left button does. createView
 * builds the error view once and keeps the context, and setPage keeps the page; showError needs
 * both to have run first, since it reads both fields at once. showError fills in the title,
 * subtitle, icon and app details, then picks one left-button behaviour in order: a custom URL
 * button, a close button, a button from a remote guide request, or a retry button from
 * showRetryButton. The retry count is kept in the app's RetryInfo and copied into the start
 * params, and after three retries the button is hidden. Any view change made from a request
 * callback is posted to the UI executor.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.RetryInfo;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.error.ErrorGuideParams;
import com.alibaba.triver.kit.error.ErrorGuideRequest;
import com.alibaba.triver.kit.error.ErrorGuideRspData;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.HashMap;
import java.util.Map;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.AppInfo2;
import app.media.ResultCallback;

public class ErrorPageView extends NavBarAction {
    /**
     * Set by createView and used later for strings, network checks and routing, so it is null
     * until the view is created.
     */
    public Context context;
    public TBErrorView errorView;
    private AppContext2 page;

    @Override
    public View createView(Context context) {
        this.context = context;
        // The view is built once and returned again on later calls, so state set by showError
        // survives.
        if (errorView == null) {
            errorView = new TBErrorView(context);
            errorView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return errorView;
    }

    @Override
    public void setPage(AppContext2 page) {
        // The page is kept locally as well so that click handlers and callbacks can reach its app.
        super.setPage(page);
        this.page = page;
    }

    public void showError(final com.alibaba.triver.kit.api.model.ErrorInfo info, final boolean isShowRetryButton) {
        errorView.setTitle(info.errorTitle);

        // The subtitle is only set while a network is active; offline, the view keeps whatever
        // subtitle it already had. The default text is also written back into info.
        if (isNetworkConnected(context)) {
            info.errorSubTitle = TextUtils.isEmpty(info.errorSubTitle)
                ? CommonUtils.getString(context, R.string.triver_kit_refresh_tip)
                : info.errorSubTitle;
            errorView.setSubTitle(info.errorSubTitle);
        }

        // without an icon url, matching frame types get the default error icon
        if (!TextUtils.isEmpty(info.iconUrl)) {
            errorView.setIconUrl(info.iconUrl);
        } else if (page != null && page.getApp() != null
            && FrameType.isAppFrame(page.getApp().getFrameType()) && !("14".equals(page.getApp().getSubType())
            || "16".equals(page.getApp().getSubType()))) {
            errorView.setIconUrl("https://cdn.example/error-icon.png");
        }

        com.taobao.uikit.extend.component.error.Error error =
            com.taobao.uikit.extend.component.error.Error.Factory.newError(info.errorCode, info.errorMsg);
        // App details ride along with the error as string extras, and the app type is "wml" or
        // "rv" depending on isWmlApp.
        if (page != null && page.getApp() != null) {
            Map<String, String> extras = new HashMap<>();
            extras.put("appId", page.getApp().getAppId());
            extras.put("appName", page.getApp().getAppName());
            extras.put("appLogo", page.getApp().getAppLogo());
            extras.put("appVersion", page.getApp().getAppVersion());
            extras.put("frameType", page.getApp().getFrameType());
            extras.put("appType", page.getApp().isWmlApp() ? "wml" : "rv");
            extras.put("templateId", page.getApp().getTemplateId());
            error.extras = extras;
        }

        errorView.setError(error);

        // Each call starts from a baseline of left hidden and right shown, so a left button from
        // an earlier call does not linger unless a branch below shows it again.
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.VISIBLE);

        // Both text and URL are required; with either one missing, control falls through to the
        // back, guide and retry choices below.
        if (!TextUtils.isEmpty(info.buttonText) && !TextUtils.isEmpty(info.buttonUrl)) {
            errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, info.buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RVProxy.get(IRouterProxy.class).openURL(context, page, info.buttonUrl, null, null);
                }
            });
            return;
        }

        // Every later branch reads the app, so without one the left button stays hidden.
        if (page == null || page.getApp() == null) {
            return;
        }

        if (info.buttonAction == com.alibaba.triver.kit.api.model.ErrorInfo.buttonActionType.back) {
            // back action: the button is labelled "close page"
            info.buttonText = CommonUtils.getString(context, R.string.triver_kit_close_page);
            errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, info.buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInfo2 app = page.getApp();
                    if (app != null) {
                        app.goBack();
                    }
                }
            });
            return;
        }

        // Starts true and is cleared when the start param "nbsn" equals DEBUG, TRIAL or REVIEW,
        // ignoring case; for example "trial" sets it false and no guide request is made.
        boolean isErrorGuideCfgValid = true;
        try {
            Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_important_config");
            if (configs != null) {
                String guideCfg = configs.get("triverErrorGuide");
                String nbsn = BundleUtils.getString(page.getApp().getStartParams(), "nbsn");
                boolean appIsNotCompleted = !TextUtils.isEmpty(nbsn) && ("DEBUG".equalsIgnoreCase(nbsn)
                    || "TRIAL".equalsIgnoreCase(nbsn) || "REVIEW".equalsIgnoreCase(nbsn));
                isErrorGuideCfgValid = !appIsNotCompleted;
                // The request is sent only when the config value is exactly "true", a network is
                // active, retry is allowed and the flag holds. The return then leaves the left
                // button to the callbacks.
                if ("true".equals(guideCfg) && isNetworkConnected(context) && isShowRetryButton && isErrorGuideCfgValid) {
                    ErrorGuideParams errorGuideParams = new ErrorGuideParams(page.getApp().getAppId(), page.getApp().getStartParams());
                    errorGuideParams.errorCode = info.errorCode;
                    new ErrorGuideRequest(errorGuideParams, new ResultCallback<ErrorGuideRspData, JSONObject>() {
                        @Override
                        public void onSuccess(final ErrorGuideRspData data) {
                            // Only actionType "1" replaces the button and texts. Any other answer,
                            // a null answer or an error falls back to the retry button, so the
                            // screen still gets a left-button decision.
                            if (data != null && TextUtils.equals("1", data.actionType)) {
                                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A guide button needs both a name and a URL; title and
                                        // subtitle are replaced independently and only when
                                        // non-empty.
                                        if (!TextUtils.isEmpty(data.buttonName) && !TextUtils.isEmpty(data.buttonUrl)) {
                                            setActionButton(data.buttonName, data.buttonUrl);
                                        }
                                        if (!TextUtils.isEmpty(data.errorInfo)) {
                                            errorView.setTitle(data.errorInfo);
                                        }
                                        if (!TextUtils.isEmpty(data.subErrorInfo)) {
                                            errorView.setSubTitle(data.subErrorInfo);
                                        }
                                    }
                                });
                                return;
                            }
                            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                @Override
                                public void run() {
                                    showRetryButton(isShowRetryButton);
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, JSONObject errorObject) {
                            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                @Override
                                public void run() {
                                    showRetryButton(isShowRetryButton);
                                }
                            });
                        }
                    }).request();
                    return;
                }
            }
        } catch (Throwable e) {
            // Any failure while reading config or starting the request is logged and ends in the
            // retry button below.
            RVLogger.w("Triver", e.getMessage());
        }

        showRetryButton(isShowRetryButton);
    }

    /**
     * Wml apps always get a retry button; other apps get one only if retry isn't disabled, and
     * otherwise the left button stays hidden from showError's reset.
     */
    private void showRetryButton(final boolean isShowRetryButton) {
        if (page.getApp().isWmlApp()) {
            final RetryInfo retryInfo = page.getApp().getData(RetryInfo.class);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, CommonUtils.getString(context, R.string.triver_kit_refresh_page), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reload the page
                    if (!isShowRetryButton) {
                        // When retry isn't allowed, the button only hides the error view and
                        // reloads the page, with no counting.
                        errorView.setVisibility(View.INVISIBLE);
                        page.reload();
                        return;
                    }

                    // The count lives in the app's RetryInfo and is copied into the start params
                    // under "triverErrorRetryTime" before the restart. For example, a count of 2
                    // becomes 3, the app restarts and the button is hidden.
                    if (page.getApp().getStartParams() != null) {
                        // record retry times
                        retryInfo.retryTimes++;
                        page.getApp().getStartParams().putInt("triverErrorRetryTime", retryInfo.retryTimes);
                        page.getApp().restart();

                        // disable refresh button, after try more times
                        if (retryInfo.retryTimes >= 3) {
                            errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                            return;
                        }
                    } else {
                        // Without start params the app restarts once and the button is hidden,
                        // with no count kept.
                        page.getApp().restart();
                        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                    }
                }
            });

            // The initial state hides the button when there is no RetryInfo or three retries are
            // already used, so the click handler above is only reachable with a RetryInfo present.
            if (retryInfo == null || retryInfo.retryTimes >= 3) {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            } else {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            }
        } else if (!page.getApp().isRetryDisabled()) {
            final RetryInfo retryInfo = page.getApp().getData(RetryInfo.class);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, CommonUtils.getString(context, R.string.triver_kit_refresh_page), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isShowRetryButton) {
                        errorView.setVisibility(View.INVISIBLE);
                        page.reload();
                        return;
                    }

                    // Unlike the wml branch, this one reports a launch and counts the retry even
                    // when there are no start params; only the copy into the params is skipped.
                    reportAppStart(page.getApp());
                    retryInfo.retryTimes++;
                    if (page.getApp().getStartParams() != null) {
                        page.getApp().getStartParams().putInt("triverErrorRetryTime", retryInfo.retryTimes);
                    }
                    page.getApp().restart();

                    if (retryInfo.retryTimes >= 3) {
                        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                    }
                }
            });

            if (retryInfo == null || retryInfo.retryTimes >= 3) {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            } else {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            }
        }
    }

    private void reportAppStart(AppInfo2 app) {
        // Commits one launch-monitor record for the app with stage "appStart" and value 1.0 each
        // time a non-wml retry is clicked.
        LaunchMonitorData model = LaunchMonitorData.newBuilder().setAppId(app.getAppId()).setStartParams(app.getStartParams())
            .setStage("appStart").setValue(Double.valueOf(1.0)).build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(model);
    }

    private void setActionButton(String name, String url) {
        // The click opens the URL through the router, then finishes the current app on the main
        // thread 1000 ms later.
        errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RVProxy.get(IRouterProxy.class).openURL(context, page, url, new Bundle(), null);
                // finish the current app after a delay
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        page.getApp().finish();
                    }
                }, 1000);
            }
        });
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
    }

    /**
     * Check network info
     */
    private static boolean isNetworkConnected(Context context) {
        // This reports connected only when there is an active network that is connected; with no
        // active network it returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
