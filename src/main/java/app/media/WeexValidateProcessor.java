/*
 * Decides whether a Weex page may call a module method or use a component. Module calls on pages
 * failing all three b checks are allowed unless strict config denies them. Other pages need an app
 * key from the registry or options; authModule then runs on an AsyncTask while the calling thread
 * waits on the result until a callback reports. Component checks skip auth the same way, resolve
 * the key from the registry or the nearest isv-div, and call authComponent directly.
 */
package app.media;

import android.net.Uri;
import android.os.AsyncTask;
import android.taobao.windvane.WindVaneSDK;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXValidateProcessor;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.common.b;
import com.taobao.wopccore.service.ConfigService;

import java.util.Arrays;
import java.util.List;

public abstract class WeexValidateProcessor implements WXValidateProcessor {
    /**
     * Modules exempt on every page, checked before any URL test in isExempt.
     */
    private final static List<String> allowedModules = Arrays.asList(
            "dom",
            "globalEvent",
            "meta",
            "modal");

    @Override
    public WXModuleValidateResult onModuleValidate(WXSDKInstance wxsdkInstance, String module, String method, JSONArray args, JSONObject options) {
        // Starts denied, which is what the caller gets if authModule throws, since that path only
        // sets done.
        final WXModuleValidateResult result = new WXModuleValidateResult();
        result.isSuccess = false;
        if ("wopc".equals(module)) {
            result.isSuccess = true;
            return result;
        }

        String url = wxsdkInstance.af();
        // Pages that fail all three b checks skip app-key auth entirely and end up allowed, unless
        // the non-debug strict flag denies a non-exempt module.
        if (!b.a(url) && !b.b(url) && !b.c(url)) {
            if (!isExempt(url, module)) {
                if (WopcMonitor.isDebuggable()) {
                    if (url != null) {
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        if (host != null) {
                            // Dots are removed, so a host made only of digits and dots counts as
                            // an IP and gets no toast; any letter in the host shows it.
                            boolean isNotIp = !TextUtils.isDigitsOnly(host.replaceAll("\\.", ""));
                            if (isNotIp) {
                                Toast.makeText(wxsdkInstance.J(), "没有调用权限: [" + module + "." + method + "] URL:"+url, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                else {
                    ConfigService wopcService = ServiceManager.getService(ConfigService.class);
                    // A missing service, a null value or anything but true (ignoring case) leaves
                    // strict mode off.
                    boolean isStrict = Boolean.parseBoolean(wopcService != null ? wopcService.getConfig("weex_validate_strict") : "false");
                    if (isStrict) {
                        result.isSuccess = false;
                        result.validateInfo = WopcError.ErrorType.PERMISSION_DENIED.toJson();
                        return result;
                    }
                }
                AppMonitor.Alarm.commitSuccess("weex", "ModuleInvokePermission");
            }
            else {
                // Exempt calls record a fail alarm carrying 403 and the page URL, then fall
                // through to the same allow below.
                AppMonitor.Alarm.commitFail("weex", "ModuleInvokePermission", "403", url);
            }
            result.isSuccess = true;
            return result;
        }

        // A one-element array lets the anonymous request and task write the flag; every read and
        // write happens while holding the result monitor.
        final boolean[] done = new boolean[1];
        // These are the callbacks authModule reports through: complete allows, and setAttribute
        // denies with a built error. Each sets done and notifies, so one of them, or an exception
        // from authModule, must happen for the wait below to end.
        final WeexRequest request = new WeexRequest() {
            @Override
            public void complete(ApiRequest request) {
                synchronized (result) {
                    result.isSuccess = true;
                    done[0] = true;
                    result.notify();
                }
            }

            @Override
            public void setAttribute(String errorCode, String errorMsg) {
                synchronized (result) {
                    result.isSuccess = false;
                    result.validateInfo = WopcError.buildError(errorCode, errorMsg);
                    done[0] = true;
                    result.notify();
                }
                if (WopcMonitor.isDebuggable()) {
                    WopcError.reportDebugError(errorCode, errorMsg);
                }
            }
        };
        final String strippedUrl = UrlUtils3.stripQuery(wxsdkInstance.af());
        request.instance = wxsdkInstance;
        request.module = module;
        request.method = method;
        request.params = args;
        String appKey = null;
        // A registry hit holding an empty string leaves appKey non-null, so the options fallback
        // below is skipped and no key is set.
        if (!TextUtils.isEmpty(strippedUrl)) {
            appKey = ValueRegistry.get(strippedUrl);
            if (!TextUtils.isEmpty(appKey)) {
                request.setAppKey(appKey);
            }
        }
        // No registered app key: fall back to the one passed in the options
        if (appKey == null) {
            // Only pages passing b.b may take the key from options; without an isvAppKey option,
            // the call is allowed with no auth at all.
            if (b.b(strippedUrl)) {
                if (options == null || TextUtils.isEmpty(options.getString("isvAppKey"))) {
                    result.isSuccess = true;
                    return result;
                } else {
                    request.setAppKey(options.getString("isvAppKey"));
                }
            } else {
                result.isSuccess = false;
                result.validateInfo = WopcError.buildError(WopcError.ErrorType.INIT_FAIL.errorCode, WopcError.ErrorType.INIT_FAIL.errorMsg);
                WopcLog.logInfo("[WeexProcessor]", "onModuleValidate:" + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
                return result;
            }
        }

        // The calling thread blocks below, so validation stays synchronous to the caller even
        // though authModule runs on another thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    authModule(request);
                } catch (Exception e) {
                    WopcLog.logError("[WeexProcessor]", strippedUrl + " onModuleAuth error ", e);
                    // This unblocks the waiting thread on failure and leaves isSuccess as it was,
                    // normally false.
                    synchronized (result) {
                        done[0] = true;
                        result.notify();
                    }
                }
                return null;
            }
        }.execute();
        // Block the calling thread until the auth callback reports back
        synchronized (result) {
            try {
                // Checking done before each wait covers a notify that fired early and any spurious
                // wakeup; an interrupt ends the wait with the current result.
                while (!done[0])
                    result.wait();
            } catch (InterruptedException e) {
                WopcLog.logError("[WeexProcessor]", strippedUrl + "js thread wait error ", e);
            }
        }
        if (result.isSuccess) {
            WopcMonitor.commitEvent("complete", request.getAppKey(), request.getSessionId(), "action=" + request.apiName);
        }

        return result;
    }


    @Override
    public WXComponentValidateResult onComponentValidate(WXSDKInstance wxsdkInstance, String s, WXComponent wxComponent) {
        // Unlike modules, components start out allowed, and the early returns below keep that.
        WXComponentValidateResult result = new WXComponentValidateResult();
        result.isSuccess = true;
        if (ComponentWhitelist.isDefaultComponent(s)) {
            return result;
        }
        String url = wxsdkInstance.af();
        // As in onModuleValidate, pages passing none of the b checks skip auth, but here there is
        // no exemption list, alarm or strict mode.
        boolean isNeedValidate = b.a(url) || b.b(url) || b.c(url);
        if (!isNeedValidate) {
            result.isSuccess = true;
            return result;
        }
        final String strippedUrl = UrlUtils3.stripQuery(wxsdkInstance.af());
        WeexPluginRequest request = new WeexPluginRequest();
        request.weexInstance = wxsdkInstance;
        request.name = s;
        String openAppKey = null;
        if (!TextUtils.isEmpty(strippedUrl)) {
            openAppKey = ValueRegistry.get(strippedUrl);
            if (!TextUtils.isEmpty(openAppKey)) {
                request.setOpenAppKey(openAppKey);
            }
        }
        // No registered app key: fall back to the one of the enclosing isv-div
        if (openAppKey == null) {
            if (b.b(strippedUrl)) {
                IsvConfig isvConfig = findIsvConfig(wxComponent);
                // && binds tighter than ||, so the empty-key test applies only when an isv-div was
                // found; either case denies with NO_APP_KEY.
                if (isvConfig == null || isvConfig.found && TextUtils.isEmpty(isvConfig.appKey)) {
                    result.isSuccess = false;
                    result.validateInfo = WopcError.buildError(WopcError.ErrorType.NO_APP_KEY.errorCode, WopcError.ErrorType.NO_APP_KEY.errorMsg);
                    WopcLog.logInfo("[WeexProcessor]", "onComponentValidate:" + WopcError.ErrorType.NO_APP_KEY.toJson().toJSONString());
                    return result;
                } else if (!isvConfig.found) {
                    result.isSuccess = true;
                    return result;
                } else {
                    request.setOpenAppKey(isvConfig.appKey);
                }
            } else {
                result.isSuccess = false;
                result.validateInfo = WopcError.buildError(WopcError.ErrorType.INIT_FAIL.errorCode, WopcError.ErrorType.INIT_FAIL.errorMsg);
                WopcLog.logInfo("[WeexProcessor]", "onComponentValidate:" + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
                return result;
            }
        }

        // authComponent runs on the calling thread, unlike authModule. If it throws, result keeps
        // the isSuccess true set at the start and the component is allowed.
        try {
            WXComponentValidateResult authResult = authComponent(request);
            result.isSuccess = authResult.isSuccess;
            result.replacedComponent = authResult.replacedComponent;
            result.validateInfo = authResult.validateInfo;
        } catch (Exception e) {
            WopcLog.logError("[WeexProcessor]", strippedUrl + " onComponentAuth error ", e);
        }
        if (result.isSuccess) {
            WopcMonitor.commitEvent("complete", request.getAppKey(), strippedUrl, "action=" + request.apiName);
        }
        return result;
    }

    @Override
    public boolean needValidate(String url) {
        if(TextUtils.isEmpty(url))
            return false;
        // Any URL that WindVane does not trust, or that passes any b check, needs validation; only
        // trusted URLs failing all three skip it.
        if(!WindVaneSDK.isTrustedUrl(url) || b.a(url) || b.b(url) || b.c(url)){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Runs on a background task and must end by calling request.complete or request.setAttribute,
     * or by throwing, or onModuleValidate keeps waiting.
     */
    public abstract void authModule(WeexRequest request);

    /**
     * Runs on the validating thread; its isSuccess, replacedComponent and validateInfo are copied
     * onto the returned result.
     */
    public abstract WXComponentValidateResult authComponent(WeexPluginRequest request);


    // Walks up to the nearest isv-div and reads its app key
    private IsvConfig findIsvConfig(WXComponent component) {
        IsvConfig isvConfig = new IsvConfig();
        isvConfig.found = false;
        isvConfig.appKey = null;
        if (component != null) {
            String type = component.getComponentType();
            // A component with a null type ends the walk as not found, even if an ancestor is an
            // isv-div.
            if (type != null) {
                // The match ignores case, and the nearest match wins even when its key is null.
                if (type.toLowerCase().equals("isv-div")) {
                    isvConfig.appKey = readIsvAppKey(component);
                    isvConfig.found = true;
                } else {
                    if (component.getParent() != null) {
                        isvConfig = findIsvConfig(component.getParent());
                    }
                }
            }
        }
        return isvConfig;
    }

    private String readIsvAppKey(WXComponent component) {
        String appKey = null;
        WXAttr wxAttr = component.getAttrs();
        if (wxAttr != null) {
            Object value = wxAttr.get("isvAppKey");
            // Non-string values such as a number are ignored and read as no key.
            if (value != null && value instanceof String) {
                appKey = (String) value;
            }
        }
        return appKey;
    }

    // Modules and pages that need no permission check
    private boolean isExempt(String url,String name){
        if(allowedModules.contains(name)){
            return true;
        }
        if(TextUtils.isEmpty(url))
        {
            return true;
        }
        Uri uri = Uri.parse(url);
        // Pages loaded from the assets scheme are exempt whatever their host.
        if("assets".equals(uri.getScheme()))
        {
            return true;
        }
        return WindVaneSDK.isTrustedUrl(url);
    }

    /**
     * Result of findIsvConfig: found tells whether an isv-div ancestor exists, and appKey holds
     * its attribute value, possibly null.
     */
    public static class IsvConfig {
        public boolean found;
        public String appKey;
    }
}
