/*
 * Hosts a page inside a child fragment, choosing between a WeexFragment and a WebFragment from the
 * parsed launch URL, and can later swap the Weex page for a WebFragment. onLazyInitView runs
 * initFragment once, which reads the "full_path" and "rewrite_url" arguments, asks
 * BrowserUrlParser for the bundle and Weex URLs, and loads the chosen child into
 * browser_fragment_layout. While the fragment is visible it listens on the local broadcast
 * DEGRADE_ACTION, and a matching intent triggers degradeToWindVane, which builds a fallback URL
 * and replaces the Weex child. onRefresh and onBackgroundResume share lastRefreshTime to throttle
 * how often the child page is resumed. When the static $ipChange dispatcher is set, every method
 * forwards its call to it and skips its own body.
 */
package com.taobao.homeai.browser.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.jsbridge.JsApiManager;
import com.taobao.homeai.R;
import com.taobao.homeai.browser.fragment.weexfragment.WeexFragment;
import com.taobao.homeai.foundation.base.AopConroller.ControllerGroup;
import com.taobao.homeai.foundation.base.BaseFragment;
import com.taobao.weex.utils.WXLogUtils;
import com.ut.mini.UTAnalytics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import app.core.WeexConstants;

public class BrowserFragment extends BaseFragment {

    /**
     * Hot-swap dispatcher; when non-null, each method hands its arguments to it and returns its
     * result instead of running the code below.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "BrowserFragment";
    private Context mContext;
    /**
     * Epoch milliseconds of the last accepted refresh; starting at 0 lets the first refresh
     * through at once.
     */
    private long lastRefreshTime;
    /**
     * Minimum gap in milliseconds between two accepted onRefresh calls.
     */
    private static final int REFRESH_TIME_OFFSET = 1500;
    /**
     * 120000 ms that must pass since the last refresh before a background resume triggers one.
     */
    private static final int RESUME_TIME_OFFSET = 120 * 1000;
    /**
     * Set by initFragment from the parsed URL; used to start Weex and written into the degrade
     * log.
     */
    private String bundlerUrl;
    private String weexUrl;
    /**
     * Makes initFragment run its body at most once per instance, even if lazy init fires again.
     */
    private boolean isHasLazyInit = false;

    public static final String DEGRADE_ACTION = "BrowserFragment.degradeToWindVane";
    /**
     * Registered only while the fragment is visible, and it still checks isSupportVisible so a
     * late delivery to a hidden fragment does nothing.
     */
    private BroadcastReceiver mDegradeReceive = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, DEGRADE_ACTION)) {
                if(isSupportVisible()) {
                    degradeToWindVane(intent);
                }
            }
        }
    };

    private void degradeToWindVane(Intent intent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("degradeToWindVane.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        Map map = new HashMap();
        String type = intent.getStringExtra("degrade_type");
        String msg = intent.getStringExtra("degrade_msg");
        // The Weex URL from the intent overwrites the one parsed at init; without it there is
        // nothing to fall back to, so the method stops.
        weexUrl = intent.getStringExtra(WeexConstants.KEY_WEEX_URL);
        if (TextUtils.isEmpty(weexUrl)) {
            return;
        }
        String prefix;
        // The leading "&" is dropped by substring(1), and the separator is chosen by whether a
        // query already exists: "page?a=1" becomes "page?a=1&disableAB=1&hybrid=true&_wx_f_=2",
        // while "page" becomes "page?disableAB=1&hybrid=true&_wx_f_=2".
        String suffix = "&disableAB=1&hybrid=true&_wx_f_=2";
        if (weexUrl.contains("?")) {
            prefix = "&";
        } else {
            prefix = "?";
        }
        String url = weexUrl + prefix + suffix.substring(1);
        WXLogUtils.d(TAG, "degrade url:" + url);
        HashMap<String, String> argsMap = new HashMap<String, String>();
        argsMap.put("unvalid", "1");
        argsMap.put("weex", "1");
        // Marks the current analytics page as a degraded Weex page before the swap.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, argsMap);
        String error = "degrade to H5: [" + type + "," + msg + "] " + "weexUrl:" + weexUrl + ", bundleUrl:" + bundlerUrl
                + ", h5:" + url;
        map.put("h5Url", url);

        WXLogUtils.e(TAG, error);
        // The old Weex instance is destroyed only after a WebFragment was built, so a failed build
        // leaves the Weex page in place.
        ISupportFragment fragment = getWindvaneFragment(url);
        if (null != fragment) {
            WeexFragment weexFragment = findChildFragment(WeexFragment.class);
            if (null != weexFragment) {
                weexFragment.destroyWeex();
            }
            loadRootFragment(R.id.browser_fragment_layout, fragment);
        } else {
            WXLogUtils.e(TAG, "downgrade init browser fragment error");
            Toast.makeText(mContext, "downgrade init browser fragment error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for an empty URL; otherwise a WebFragment created through Fragment.instantiate
     * with the URL in its arguments under WebFragment.URL.
     */
    private ISupportFragment getWindvaneFragment(String url) {
        if(null!= $ipChange) {
            return (ISupportFragment) $ipChange.ipc$dispatch("getWindvaneFragment.(Ljava/lang/String;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, url});
        }
        ISupportFragment fragment = null;
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            bundle.putString(WebFragment.URL, url);
            fragment = (ISupportFragment) Fragment.instantiate(mContext, WebFragment.class.getName(), bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // JS bridge APIs are initialised before the base class's onCreate runs.
        JsApiManager.initJsApi(getActivity(), null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void registerTask(ControllerGroup controllerGroup) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("registerTask.(Lcom/taobao/homeai/foundation/base/AopConroller/b;)V", new Object[]{this, controllerGroup});
            return;
        }
    }

    /**
     * 注册或注销降级广播接收器
     */
    private synchronized void registeDegradeReceiver(boolean isRegister) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("registeDegradeReceiver.(Z)V", new Object[]{this, new Boolean(isRegister)});
            return;
        }
        // Uses mContext, so this must run after onAttach has set it.
        if (isRegister) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mDegradeReceive, new IntentFilter(DEGRADE_ACTION));
        } else {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDegradeReceive);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The inflated layout holds browser_fragment_layout, the container every child fragment is
        // loaded into.
        return inflater.inflate(R.layout.browser_layout_fragment_container, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        super.onAttach(activity);
        // Kept for broadcasts, toasts and fragment creation in later callbacks.
        mContext = activity;
    }

    @Override
    public void onSupportVisible() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        // Visibility is passed on to the Weex child first, then the degrade receiver is
        // registered.
        WeexFragment weexFragment = findChildFragment(WeexFragment.class);
        if (null != weexFragment) {
            weexFragment.onSupportVisible();
        }
        super.onSupportVisible();
        registeDegradeReceiver(true);
    }

    @Override
    public void onSupportInvisible() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        WeexFragment weexFragment = findChildFragment(WeexFragment.class);
        if (null != weexFragment) {
            weexFragment.onSupportInvisible();
        }
        super.onSupportInvisible();
        // Unregistering on hide pairs with the registration in onSupportVisible, so the receiver
        // is registered only while visible.
        registeDegradeReceiver(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        initFragment();

    }

    private void initFragment() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initFragment.()V", new Object[]{this});
            return;
        }
        // The flag is set before any validation, so an empty URL or failed parse is not retried on
        // a later call.
        if (isHasLazyInit) {
            return;
        }
        isHasLazyInit = true;
        String url = getArguments().getString("full_path");
        String rewriteUrl = getArguments().getString("rewrite_url");
        // "rewrite_url" wins when present; otherwise "full_path" is used, and if both are empty no
        // child is loaded.
        if(TextUtils.isEmpty(rewriteUrl)) {
            rewriteUrl = url;
        }

        if (TextUtils.isEmpty(rewriteUrl)) {
            return;
        }
        // A null result from the parser means the URL is unusable and the container stays empty.
        Bundle bundle = BrowserUrlParser.parseUrl(Uri.parse(rewriteUrl));
        if (null == bundle) {
            return;
        }
        bundlerUrl = bundle.getString(BrowserUrlParser.BUNDLE_URL_KEY);
        weexUrl = bundle.getString(BrowserUrlParser.WEEX_URL_KEY);

        ISupportFragment fragment;
        // Weex is used only when the parser did not ask for the web view and a bundle URL exists;
        // "wx_options" from the arguments go to the Weex instance.
        if (!bundle.getBoolean(BrowserUrlParser.KEY_USE_WINDVANE) && !TextUtils.isEmpty(bundlerUrl)) {
            Serializable options = null;
            if (null != getArguments()) {
                options = getArguments().getSerializable("wx_options");
            }
            fragment = (ISupportFragment) WeexFragment.newInstance(mContext, WeexFragment.class, bundlerUrl, weexUrl, options);
        } else {
            // The web fallback prefers the parsed Weex URL over the raw rewrite URL.
            String realUrl = rewriteUrl;
            if (!TextUtils.isEmpty(weexUrl)) {
                realUrl = weexUrl;
            }
            fragment = getWindvaneFragment(realUrl);
        }
        // A null child, e.g. from an empty fallback URL, is reported with a log and a toast.
        if (null != fragment) {
            loadRootFragment(R.id.browser_fragment_layout, fragment);
        } else {
            WXLogUtils.e(TAG, "init browser fragment error");
            Toast.makeText(mContext, "init browser fragment error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }
        // Calls less than 1500 ms after the last accepted one are dropped; e.g. a refresh at 1000
        // followed by one at 2200 is ignored, and one at 2500 is accepted.
        long now = System.currentTimeMillis();
        if ((now - lastRefreshTime) < REFRESH_TIME_OFFSET) {
            return;
        }
        lastRefreshTime = now;

        // A Weex child takes priority; the web view is resumed only when no Weex child exists.
        WeexFragment weexFragment = findChildFragment(WeexFragment.class);
        if (null != weexFragment) {
            weexFragment.onResume();
            return;
        }
        WebFragment webFragment = findChildFragment(WebFragment.class);
        if (null != webFragment && null != webFragment.getWebView()) {
            webFragment.getWebView().onResume();
        }
    }

    @Override
    public void onBackgroundResume() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onBackgroundResume.()V", new Object[]{this});
            return;
        }
        // With lastRefreshTime 10000, a background resume at 100000 is ignored and one at 130000
        // refreshes; the 1500 ms check in onRefresh always passes here because the gap is already
        // larger.
        long now = System.currentTimeMillis();
        if ((now - lastRefreshTime) < RESUME_TIME_OFFSET) {
            return;
        }
        onRefresh();
    }

    // Instant Run hook that routes calls to the super implementations by signature hash
    public static Object ipc$super(BrowserFragment fragment, String name, Object... args) throws InstantReloadException {
        // Each case matches a name hash to one of the super$ bridges below, which call the
        // BaseFragment versions of the overridden lifecycle methods.
        switch (name.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                break;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                break;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                break;
            case 1330549917:
                fragment.super$onAttach((Activity) args[0]);
                break;
            case 1950489833:
                fragment.super$onSupportVisible();
                break;
            // Any name without a matching case is reported as an InstantReloadException that
            // includes the name and its hash.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/browser/fragment/BrowserFragment"));
        }
        return null;
    }

    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}
