/*
 * Hosts a Weex-rendered page inside a fragment and falls back to a WindVane H5 page when its
 * launch arguments are unusable. newInstance packs a bundle URL, a render URL and the source
 * activity into the fragment arguments. onCreate checks those arguments in isParamValid, which
 * fills mBundleUrl, mWeexUrl and mPageName. It then lets overwriteWeexUrl and
 * setScreenCaptureEnabledOrNot adjust the URLs and window flags before the base class starts.
 * onCreateView reads query flags on mWeexUrl to set up the app bar, status bar, progress bar and
 * user-track presenter around the view built by the base class. When the static $ipChange field is
 * non-null, every method hands its call and arguments to it and returns its result instead of
 * running its own body.
 */
package com.taobao.homeai.browser.fragment.weexfragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.taobao.windvane.webview.e;
import android.taobao.windvane.webview.f;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.aliweex.bundle.l;
import com.alibaba.aliweex.ConfigAdapter;
import com.alibaba.aliweex.WeexRuntime;
import com.alibaba.android.prefetchx.PrefetchX;
import com.alibaba.android.prefetchx.core.jsmodule.PFJSModuleIntegration;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.browser.fragment.BrowserUrlParser;
import com.taobao.homeai.foundation.base.AopConroller.ControllerGroup;
import com.taobao.homeai.foundation.base.BaseWeexFragment;
import com.taobao.homeai.view.fresh.TBProgressBar;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.utils.WXExceptionUtils;
import com.taobao.weex.utils.WXLogUtils;

import app.core.WeexConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用 weex 渲染的 Fragment
 */

public class WeexFragment extends BaseWeexFragment {
    /**
     * Checked at the top of every method; when non-null, the method's call is forwarded here.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "WeexFragment";
    public static final String DEGRADE_TYPE_PARAMS_ERROR = "DEGRADE_TYPE_PARAMS_ERROR";
    public static final String DEGRADE_TYPE_INIT_ERROR = "DEGRADE_TYPE_INIT_ERROR";
    public static final String DEGRADE_TYPE_JS_ERROR = "DEGRADE_TYPE_JS_ERROR";
    /**
     * Intent extra key for the free-text reason sent with the degrade broadcast.
     */
    public static final String DEGRADE_MSG = "degrade_msg";
    //降级的原因
    public static final String DEGRADE_TYPE = "degrade_type";
    /**
     * Local broadcast action sent by degradeToWindVane; receivers get DEGRADE_TYPE, DEGRADE_MSG
     * and the Weex URL as extras.
     */
    public static final String ACTION_DEGRADE_TO_WINDVANE = "BrowserFragment.degradeToWindVane";
    private static final String BROWSER_ONLY_CATEGORY = "com.taobao.intent.category.HYBRID_UI";

    /**
     * Query parameter on the render URL; overwriteWeexUrl appends it as "true" for configured
     * hosts.
     */
    public static final String NAV_OVERLAY = "wx_navbar_transparent";
    /**
     * Key in WXEnvironment custom options under which prepareStatusBar publishes the status bar
     * height as a decimal string.
     */
    public static final String STATUSBAR_HEIGHT = "statusbarHeight";

    private static final String KEY_NAV_TRANSPARENT = "weex_navbar_transparent";
    /**
     * Config group for the comma-separated host list that forces a transparent nav bar.
     */
    private static final String CONFIG_GROUP_WEEX_HC = "android_weex_huichang_config";

    /**
     * Query parameter; "true" in any letter case turns on FLAG_SECURE for the hosting window.
     */
    private static final String WX_SECURE = "wx_secure";
    private static final String WX_APPBAR = "_wx_appbar";
    private static final String WX_STATUSBAR_HIDDEN = "_wx_statusbar_hidden";
    /**
     * Values of the _wx_statusbar_hidden parameter that pick the status bar text color in
     * hideStatusBar.
     */
    private static final String HIDDEN_STATUS_BAR_WITH_DARK_TEXT = "hidden_dark_text";
    private static final String HIDDEN_STATUS_BAR_WITH_LIGHT_TEXT = "hidden_light_text";

    /**
     * Set from the arguments in isParamValid, then possibly replaced by the URL rewrite service
     * and by PrefetchX in overwriteWeexUrl.
     */
    public String mBundleUrl;
    /**
     * Render URL from the arguments; overwriteWeexUrl may append wx_navbar_transparent=true to it,
     * and later query checks read the updated value.
     */
    public String mWeexUrl;
    /**
     * Filled in isParamValid only while empty, as the render URL with its query removed.
     */
    public String mPageName;
    private TBProgressBar mProgressBar;
    private ViewGroup mRootView;
    /**
     * Created lazily on the first overwriteWeexUrl call with a non-empty render URL, then reused.
     */
    public PFJSModuleIntegration mPrefetchXIntegration;

    /**
     * Builds an instance of the given WeexPageFragment subclass with the two URLs and the source
     * activity stored under the base class's argument keys, which onCreate reads back.
     */
    public static Fragment newInstance(Context context, Class<? extends WeexPageFragment> fragmentClass, String bundleUrl, String renderUrl, Serializable fromActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Fragment) ipChange.ipc$dispatch("newInstance.(Landroid/content/Context;Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;Ljava/io/Serializable;)Landroid/support/v4/app/Fragment;", new Object[]{context, fragmentClass, bundleUrl, renderUrl, fromActivity});
        }
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        bundle.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        bundle.putSerializable(FRAGMENT_ARG_FROM_ACTIVITY, fromActivity);
        Fragment fragment = Fragment.instantiate(context, fragmentClass.getName(), bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // User tracking is turned off before the base class attaches.
        setUserTrackEnable(false);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        Bundle bundle = getArguments();
        // Without arguments there is nothing to check, so only the base creation runs.
        if (bundle == null) {
            super.onCreate(savedInstanceState);
            return;
        }
        //参数校验
        if (!isParamValid(bundle)) {
            if (WXEnvironment.isApkDebugable()) {
                Toast.makeText(getContext(), "参数非法!", Toast.LENGTH_SHORT).show();
            }
            super.onCreate(savedInstanceState);
            degradeToWindVane(DEGRADE_TYPE_PARAMS_ERROR, "WEEX_SDK 初始化失败!降级到h5");
            AppMonitor.Alarm.commitFail("weex", "renderResult", generateAppMonitorArgs(), "99303", "error params");
            return;
        }
        // Runs before super.onCreate so the base class starts with the rewritten bundle URL and
        // the nav-overlay parameter already applied.
        overwriteWeexUrl();
        setScreenCaptureEnabledOrNot();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void registerTask(ControllerGroup group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerTask.(Lcom/taobao/homeai/foundation/base/AopConroller/b;)V", new Object[]{this, group});
            return;
        }
        // Registers the controller and the AOP helper for this fragment, in that order.
        group.addController(new WeexFragmentController(this));
        group.addController(new WeexFragmentAopHelper(this));
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // Only delegates; resume and pause for page visibility are also driven from
        // onSupportVisible and onSupportInvisible.
        super.onResume();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The root must exist before showPredefinedAppbar and prepareStatusBar, since both look up
        // views inside it.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.browser_weex_root_layout, container, false);
        showPredefinedAppbar();
        prepareStatusBar();
        if (!TextUtils.isEmpty(mPageName)) {
            com.alibaba.aliweex.a.a(mPageName);
        }
        // The flag is set when the render URL contains wh_biz=tm, or else when it contains any
        // host from the wx_tm_biz_cfg hosts config; a flagged page gets the user-track presenter
        // near the end of this method.
        boolean isTmallPage = !TextUtils.isEmpty(mWeexUrl) && mWeexUrl.contains("wh_biz=tm");
        if (!isTmallPage) {
            ConfigAdapter configAdapter = WeexRuntime.getInstance().getConfigAdapter();
            if (configAdapter != null) {
                // Falls back to the built-in comma-separated host list when the config has no
                // value.
                String strHosts = configAdapter.getConfig("wx_tm_biz_cfg", "hosts", "pages.tmall.com,pre-wormhole.tmall.com");
                if (!TextUtils.isEmpty(strHosts)) {
                    for (String host : strHosts.split(",")) {
                        if (!TextUtils.isEmpty(mWeexUrl) && mWeexUrl.contains(host)) {
                            isTmallPage = true;
                            break;
                        }
                    }
                }
            }
        }
        // Created before setProgressBarView because the callback below returns and toggles this
        // same instance.
        mProgressBar = new TBProgressBar(getContext());
        setProgressBarView(new l.c() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View a(Context v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, v});
                }
                // Full width, with the height set to one density-independent pixel; for example, a
                // density of 3.0 gives 3 px.
                FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (dm != null) {
                    progressLp.height = (int) (dm.density * 1);
                }
                mProgressBar.setLayoutParams(progressLp);
                return mProgressBar;
            }

            @Override
            public void a(boolean show) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(show)});
                    return;
                }
                try {
                    if (mProgressBar != null) {
                        if (show) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception ex) {
                    TLog.loge("weexFragment", "showProgressBar error", ex);
                }
            }
        });
        // The base class builds the Weex view, which is then placed full-size into the layout's
        // container so the app bar and status bar setup above wrap around it.
        View h5FragmentView = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout container2 = (FrameLayout) mRootView.findViewById(R.id.container_test_id);
        // Clears any children already in the container so that only the freshly built view is
        // shown.
        container2.removeAllViews();
        container2.addView(h5FragmentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setDynamicUrlEnable(true);
        if (isTmallPage) {
            setUserTrackPresenter(new com.alibaba.aliweex.hc.bundle.b(getActivity()));
        }

        return mRootView;
    }

    /**
     * Hides the bar without removing it; does nothing when the view has been destroyed.
     */
    public void stopProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopProgress.()V", new Object[]{this});
        } else if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        // Becoming visible also runs the base onResume, so resume follows page visibility as well
        // as the lifecycle.
        super.onSupportVisible();
        super.onResume();
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        // Becoming invisible also runs the base onPause, mirroring onSupportVisible.
        super.onSupportInvisible();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        // Detaches the bar from its parent and drops the reference, so stopProgress and the
        // visibility callback become no-ops afterwards.
        if (mProgressBar != null) {
            if (mProgressBar.getParent() != null && mProgressBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) mProgressBar.getParent()).removeView(mProgressBar);
            }
            mProgressBar = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoad.()V", new Object[]{this});
            return;
        }
        // Loading this fragment reloads the page.
        reload();
    }

    /**
     * 校验当前参数
     */
    private boolean isParamValid(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isParamValid.(Landroid/os/Bundle;)Z", new Object[]{this, bundle})).booleanValue();
        }
        // Both URLs are stored in fields before the check, so they are set even when validation
        // fails and the degrade path reports them.
        mBundleUrl = bundle.getString(FRAGMENT_ARG_BUNDLE_URL);
        mWeexUrl = bundle.getString(FRAGMENT_ARG_RENDER_URL);
        // Fails when either URL is null or empty; nothing else is rejected here.
        if (TextUtils.isEmpty(mBundleUrl) || TextUtils.isEmpty(mWeexUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(mPageName)) {
            mPageName = assemblePageName(mWeexUrl);
        }
        Uri uri = Uri.parse(mWeexUrl);
        // A missing _wx_f_ parameter does not fail validation; it only logs and files an
        // AppMonitor "from_not_nav" failure carrying both URLs and the page name.
        String wxFrom = uri.getQueryParameter("_wx_f_");
        if (TextUtils.isEmpty(wxFrom)) {
            WXLogUtils.d(TAG, "weex url from:" + wxFrom);
            try {
                Map<String, String> map = new HashMap<>();
                map.put("weexUrl", mWeexUrl);
                map.put("bundleUrl", mBundleUrl);
                map.put("pageName", mPageName);
                AppMonitor.Alarm.commitFail("weex", "from_not_nav", JSON.toJSONString(map), "99402", ACTION_DEGRADE_TO_WINDVANE);
            } catch (Throwable t) {
            }
        }
        //再处理一次urlrewrite
        f urlRewriteService = e.a();
        // The bundle URL is replaced by whatever the rewrite service returns, but only when the
        // service is available.
        if (urlRewriteService != null) {
            mBundleUrl = urlRewriteService.a(mBundleUrl);
        }
        WXLogUtils.d(TAG, "bundleUrl:" + mBundleUrl);
        WXLogUtils.d(TAG, "weexUrl:" + mWeexUrl);
        return true;

    }

    private String assemblePageName(String weexUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("assemblePageName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, weexUrl});
        }
        try {
            if (!TextUtils.isEmpty(weexUrl)) {
                Uri.Builder builder = Uri.parse(weexUrl).buildUpon();
                return builder.clearQuery().build().toString();
            }
        } catch (Exception e) {
        }
        return weexUrl;
    }

    /**
     * 生成上报参数
     */
    private String generateAppMonitorArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("generateAppMonitorArgs.()Ljava/lang/String;", new Object[]{this});
        }
        String arg = "";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("url", mBundleUrl);
            map.put("pageName", TextUtils.isEmpty(mPageName) ? assemblePageName(mWeexUrl) : mPageName);
            arg = JSON.toJSONString(map);
        } catch (Exception e) {

        }
        return arg;
    }

    /**
     * @param error_type 错误类型
     * @param error      错误信息
     */
    private void degradeToWindVane(String error_type, String error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("degradeToWindVane.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, error_type, error});
            return;
        }
        try {
            String params = getOriginalUrl();
            String originOriginalUrl = BrowserUrlParser.parseOriginalUrl(mBundleUrl);
            final Map<String, String> map;
            // Stores the render URL in the shared static WXExceptionUtils.degradeUrl before any
            // reporting.
            WXExceptionUtils.degradeUrl = mWeexUrl;
            try {
                if (!TextUtils.equals(params, originOriginalUrl)) {
                    map = new HashMap<>();
                    map.put("processorOriginalUrl", originOriginalUrl);
                    map.put("pageFragmentOriginalUrl", params);
                    map.put("weexUrl", mWeexUrl);
                    map.put("bundleUrl", mBundleUrl);
                    map.put("pageName", TextUtils.isEmpty(mPageName) ? assemblePageName(mWeexUrl) : mPageName);
                    AppMonitor.Alarm.commitFail("weex", "degrade_to_windvane", JSON.toJSONString(map), null, ACTION_DEGRADE_TO_WINDVANE);
                    WXLogUtils.d(TAG, "degradeToWindVane:[DEGRADE_TYPE_PARAMS_ERROR][processorOriginalUrl:" + originOriginalUrl + "][pageFragmentOriginalUrl:" + params + "]");
                }
            } catch (Throwable tmp) {
                Log.e(TAG, "degradeToWindVane:[DEGRADE_TYPE_PARAMS_ERROR][processorOriginalUrl:" + originOriginalUrl + "][pageFragmentOriginalUrl:" + params + "]", tmp);
            }
        } catch (Throwable e) {

        }
        // Sent through LocalBroadcastManager, so only receivers registered in this app process see
        // the degrade request.
        Intent intent = new Intent(ACTION_DEGRADE_TO_WINDVANE);
        intent.putExtra(DEGRADE_TYPE, error_type);
        intent.putExtra(DEGRADE_MSG, error);
        intent.putExtra(WeexConstants.KEY_WEEX_URL, mWeexUrl);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Errors from PrefetchX are caught on their own, so the nav-overlay step below still runs when
     * PrefetchX throws.
     */
    private void overwriteWeexUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("overwriteWeexUrl.()V", new Object[]{this});
            return;
        }
        try {
            if (!TextUtils.isEmpty(mWeexUrl)) {

                try {
                    if (mPrefetchXIntegration == null) {
                        mPrefetchXIntegration = new PFJSModuleIntegration();

                        // Asks the global online config manager to run b() when e() returns null,
                        // before the first evolve call.
                        if (PrefetchX.getInstance().getGlobalOnlineConfigManager().e() == null) {
                            PrefetchX.getInstance().getGlobalOnlineConfigManager().b();
                        }
                    }
                    // evolve may return a different bundle URL for this page; an empty result
                    // keeps the current one.
                    String newBundleUrl = mPrefetchXIntegration.evolve(getContext(), mWeexUrl, mBundleUrl);
                    if (!TextUtils.isEmpty(newBundleUrl)) {
                        mBundleUrl = newBundleUrl;
                    }
                } catch (Throwable t) {
                    WXLogUtils.e("prefetchx evolve exception : " + t.getMessage(), t);
                    AppMonitor.Alarm.commitFail("PrefetchX", "PrefetchX_JSModule_In_Bundle", mBundleUrl, "-52001", "prefetchx evolve exception : " + t.getMessage() + " | " + WXLogUtils.getStackTrace(t));
                }

                Uri uri = Uri.parse(mWeexUrl);
                // Skips the host check when the URL already carries wx_navbar_transparent=true, so
                // the parameter is never appended twice.
                if (!"true".equals(uri.getQueryParameter(NAV_OVERLAY))) {
                    ConfigAdapter configAdapter = WeexRuntime.getInstance().getConfigAdapter();
                    if (configAdapter != null) {
                        String overlays = configAdapter.getConfig(CONFIG_GROUP_WEEX_HC, KEY_NAV_TRANSPARENT, "");
                        if (!TextUtils.isEmpty(overlays)) {
                            for (String host : overlays.split(",")) {
                                if (!TextUtils.isEmpty(mWeexUrl) && mWeexUrl.contains(host)) {
                                    mWeexUrl = Uri.parse(mWeexUrl)
                                            .buildUpon()
                                            .appendQueryParameter(NAV_OVERLAY, "true")
                                            .build()
                                            .toString();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            WXLogUtils.w("Unexpected exception on overwrite weex url: " + e.toString(), e);
        }
    }

    private void setScreenCaptureEnabledOrNot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setScreenCaptureEnabledOrNot.()V", new Object[]{this});
            return;
        }
        // Only a non-empty URL with an attached activity changes window flags; otherwise the flags
        // are left as they are.
        if (!TextUtils.isEmpty(mWeexUrl) && getActivity() != null) {
            try {
                Uri uri = Uri.parse(mWeexUrl);
                if ("true".equalsIgnoreCase(uri.getQueryParameter(WX_SECURE))) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    // The flag is cleared explicitly, so a secure flag set earlier on the same
                    // activity window does not carry over to this page.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } catch (Throwable e) {
                WXLogUtils.e(TAG, e);
            }
        }
    }

    /**
     * True only when _wx_appbar is exactly "true" (case-sensitive); any exception while parsing
     * the URL is logged and yields false.
     */
    public boolean useWXappbar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("useWXappbar.()Z", new Object[]{this})).booleanValue();
        }
        try {
            Uri uri = Uri.parse(mWeexUrl);
            String appbar = uri.getQueryParameter(WX_APPBAR);
            if (TextUtils.equals(appbar, Boolean.toString(true))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            WXLogUtils.e(TAG, WXLogUtils.getStackTrace(e));
            return false;
        }
    }

    private void showPredefinedAppbar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPredefinedAppbar.()V", new Object[]{this});
            return;
        }
        // The app bar view stays untouched unless the URL asks for it and the found view is an
        // ImageButton; clicking it pops this fragment.
        if (useWXappbar()) {
            View backIcon = mRootView.findViewById(R.id.weex_appbar);
            if (backIcon instanceof ImageButton) {
                ImageButton ib = (ImageButton) backIcon;
                ib.setVisibility(View.VISIBLE);
                ib.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        WeexFragment.this.pop();
                    }
                });
            }
        }
    }

    private void prepareStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepareStatusBar.()V", new Object[]{this});
            return;
        }
        // Publishes a height of 0 first, so pages that do not hide the status bar see zero. A real
        // height replaces it only when hideStatusBar reports true.
        WXEnvironment.addCustomOptions(STATUSBAR_HEIGHT, Integer.toString(0));
        Pair<Boolean, StatusBarTextColor> status = hideStatusBar();
        if (status.first) {

            final View weexRoot = mRootView.findViewById(R.id.wa_plus_root_layout);
            // Lets the Weex root layout react to system window insets, which the listener below
            // receives and consumes.
            weexRoot.setFitsSystemWindows(true);
            WXEnvironment.addCustomOptions(STATUSBAR_HEIGHT, Integer.toString(SystemBarDecorator.getStatusBarHeight(getContext())));

            // Dark and Light switch on immersive mode with true and false respectively; Undefine
            // leaves the status bar styling unchanged.
            switch (status.second) {
                case Dark:
                    SystemBarDecorator tintManager = new SystemBarDecorator(getActivity());
                    tintManager.enableImmersiveStatusBar(true);

                    break;
                case Light:
                    tintManager = new SystemBarDecorator(getActivity());
                    tintManager.enableImmersiveStatusBar(false);

                    break;
            }

            ViewCompat.setOnApplyWindowInsetsListener(weexRoot, new OnApplyWindowInsetsListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (WindowInsetsCompat) ipChange.ipc$dispatch("onApplyWindowInsets.(Landroid/view/View;Landroid/support/v4/view/WindowInsetsCompat;)Landroid/support/v4/view/WindowInsetsCompat;", new Object[]{this, v, insets});
                    }
                    // Replaces the published height with the top system inset only while the
                    // option reads "-1". The insets are consumed in all cases, so they are not
                    // passed on to other views.
                    if (TextUtils.equals((CharSequence) WXEnvironment.getCustomOptions().get(STATUSBAR_HEIGHT), "-1")) {
                        WXEnvironment.addCustomOptions(STATUSBAR_HEIGHT, Integer.toString(insets.getSystemWindowInsetTop()));
                    }
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
    }

    /**
     * Text color chosen from _wx_statusbar_hidden; Undefine covers "true" and the case where no
     * color was asked for.
     */
    public enum StatusBarTextColor {
        Dark,
        Light,
        Undefine;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * The first value tells prepareStatusBar whether to lay out under the status bar, and the
     * second gives the text color. "true" yields (true, Undefine). "hidden_dark_text" yields
     * (true, Dark) on API 23 and up, but (false, Dark) on API 19 to 22. "hidden_light_text"
     * behaves the same way with Light. Any other value, a parse error, or an API level below 19
     * yields (false, Undefine).
     */
    private Pair<Boolean, StatusBarTextColor> hideStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("hideStatusBar.()Landroid/support/v4/util/Pair;", new Object[]{this});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Uri uri = Uri.parse(mWeexUrl);
                String statusbar = uri.getQueryParameter(WX_STATUSBAR_HIDDEN);
                if (TextUtils.equals(statusbar, Boolean.toString(true))) {
                    return new Pair<>(true, StatusBarTextColor.Undefine);
                }
                if (TextUtils.equals(statusbar, HIDDEN_STATUS_BAR_WITH_DARK_TEXT)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return new Pair<>(true, StatusBarTextColor.Dark);
                    }
                    return new Pair<>(false, StatusBarTextColor.Dark);
                }
                if (TextUtils.equals(statusbar, HIDDEN_STATUS_BAR_WITH_LIGHT_TEXT)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return new Pair<>(true, StatusBarTextColor.Light);
                    }
                    return new Pair<>(false, StatusBarTextColor.Light);
                }
            } catch (Exception e) {
                WXLogUtils.e(TAG, WXLogUtils.getStackTrace(e));
            }
        }
        return new Pair<>(false, StatusBarTextColor.Undefine);
    }

    // Routes patched super calls, selected by the hash of the method signature.
    public static Object ipc$super(WeexFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1589549411:
                fragment.super$onAttach((Context) args[0]);
                return null;
            case -1542694236:
                fragment.super$onSupportInvisible();
                return null;
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1126882532:
                return fragment.super$onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 797441118:
                fragment.super$onPause();
                return null;
            case 1950489833:
                fragment.super$onSupportVisible();
                return null;
            // An unknown method name throws, and the message carries the name, its hash and the
            // class path.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/homeai/browser/fragment/weexfragment/WeexFragment"));
        }
    }

    /**
     * This and the private helpers below call the base class implementation directly, skipping
     * this class's overrides, so ipc$super can reach them.
     */
    private void super$onAttach(Context context) {
        super.onAttach(context);
    }

    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onResume() {
        super.onResume();
    }

    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}
