/*
 * Decides whether a bridge call may run and returns an AuthResult. The result carries the allow
 * flag, whether a consent dialog is needed, and an error code and message on refusal. authenticate
 * follows a fixed order: record the entrance event, honour the global off switch, reject an empty
 * method key, accept APIs the local checker licenses, require an appKey, then check the app's
 * LicenseList. That list comes from LicenseListCache or, on a miss, from a network fetch that is
 * then cached. Official apps pass everything; other apps pass only for API names licensed under
 * the backend API type.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.wopccore.auth.model.LicenseList;
import com.taobao.wopccore.auth.request.AppLicenseClient;
import com.taobao.wopccore.auth.request.MiniAppLicenseClient;
import com.taobao.wopccore.common.ApiType;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.network.MtopResult;

public class WopcAuthEngine {

    /**
     * 授权鉴权结果
     */
    public static class AuthResult {
        public String errorCode;
        public String errorMsg;
        /**
         * Holds the Serializer the call came in through; it is null in the shared errorResult.
         */
        public Serializer api;
        /**
         * allowed says the call may proceed. needDialog is set true only alongside allowed, and
         * asks the caller to show an authorization prompt first.
         */
        public boolean allowed;
        public boolean needDialog;

        public AuthResult(Serializer<?> api, boolean allowed, boolean needDialog) {
            this.api = api;
            this.allowed = allowed;
            this.needDialog = needDialog;
        }
    }

    /**
     * 鉴权结果
     */
    private static AuthResult errorResult = new AuthResult(null, false, false);

    /**
     * @param licensor 鉴权实现类
     * @param serializer 接入层对象
     * @param param 调用请求参数对象
     */
    public static AuthResult authenticate(LicenseChecker licensor, Serializer serializer, ApiRequest param) {
        // Delegates with license type "common", so on a cache miss the license is fetched through
        // AppLicenseClient rather than MiniAppLicenseClient.
        return authenticate("common", licensor, serializer, param);
    }

    /**
     * @param licenseType 授权类型
     * @param licensor 鉴权实现类
     * @param serializer 接入层对象
     * @param param 调用请求参数对象
     */
    public static AuthResult authenticate(String licenseType, LicenseChecker licensor, Serializer serializer, ApiRequest param) {
        // key是方式名
        String key = serializer.getKey(param);
        // The resolved key is written back into the request, so the request carries the same API
        // name that is checked below.
        param.apiName = key;
        String appKey = param.getAppKey();
        String sessionId = param.getSessionId();

        // Track1: Opc内部接入层实现入口
        WopcMonitor.commitEvent("entrance", appKey, sessionId, "action=" + key);

        // 是否关闭鉴权
        if (AuthSwitch.isAuthClosed()) {
            // With auth closed, every call is allowed without a dialog. This includes one whose
            // key is empty, because this check comes before the key check.
            return new AuthResult(serializer, true, false);
        }

        // Track2: opc内部接入层方法解析错误
        if (TextUtils.isEmpty(key)) {
            // 不支持的方法
            errorResult.errorCode = WopcError.ErrorType.UNSUPPORTED_API.errorCode;
            errorResult.errorMsg = WopcError.ErrorType.UNSUPPORTED_API.errorMsg;
            WopcLog.logInfo("[WopcAuthEngine]", serializer.getClass().getSimpleName() + " " + WopcError.ErrorType.UNSUPPORTED_API.toJson().toJSONString());
            return errorResult;
        }

        // Track3: 默认访问权限的,可以直接访问
        if (param.apiType == ApiType.JSBRIDGE) {
            // JSBRIDGE calls ignore the caller's checker and consult the WopcLicenseRegistry
            // singleton instead.
            licensor = WopcLicenseRegistry.getInstance();
        }

        // hasLicense decides whether the key is configured locally at all. isLicensed then becomes
        // needDialog, so a locally known API is always allowed.
        if (licensor != null && licensor.hasLicense(key)){
            // 本地配置过授权的
            return new AuthResult(serializer, true, licensor.isLicensed(key));
        }

        String domain = param.getDomain();
        // An appKey is needed only from here on, for the cache lookup and the network request.
        // Locally licensed APIs never reach this check.
        if (TextUtils.isEmpty(appKey)){
            // Track2: opc内部接入层初始化失败
            errorResult.errorCode = WopcError.ErrorType.INIT_FAIL.errorCode;
            errorResult.errorMsg = WopcError.ErrorType.INIT_FAIL.errorMsg;
            WopcLog.logInfo("[WopcAuthEngine]", key + " " + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
            return errorResult;
        }

        // 从缓存查询,如果存在有效的缓存则使用缓存数据进行判定
        if (LicenseListCache.containsLicense(appKey)) {
            // 本地存在有效的授权缓存
            LicenseList licenseList = LicenseListCache.getLicense(appKey);
            // The request needs login exactly when the cached app is official. The network path
            // below leaves needsLogin untouched.
            param.needsLogin = licenseList.isOfficial();
            // 如果是真实官方应用,直接通过
            if (licenseList.isOfficial()) {
                return new AuthResult(serializer, true, false);
            } else {
                // 转换为后端api类型
                String backendApiType = TidaApiAdapter.apiTypeToName(param.apiType);
                if (licenseList.containsLicense(backendApiType, key)) {
                    return new AuthResult(serializer, true, licenseList.needShowAuthDialog(backendApiType, key));
                } else {
                    // 非官方应用,未包含的授权.提示没权限调用
                    // Track4: 第三方应用无权限
                    WopcMonitor.commitEvent("permission_deny", appKey, sessionId, "action=" + key);
                    errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                    errorResult.errorMsg = WopcError.ErrorType.NO_LICENSE.errorMsg;
                    WopcLog.logInfo("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + key + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                    return errorResult;
                }
            }
        } else {
            // 没有授权缓存时,从后台接口获取
            // 转换为后端api类型
            String backendApiType = TidaApiAdapter.apiTypeToName(param.apiType);

            // "windmill" selects MiniAppLicenseClient; any other license type uses
            // AppLicenseClient. Both are given the same appKey and domain.
            MtopResult mtopResult = ("windmill".equals(licenseType)
                    ? new MiniAppLicenseClient(new AppLicenseClient.LicenseParams(appKey, domain))
                    : new AppLicenseClient(new AppLicenseClient.LicenseParams(appKey, domain))).execute();
            if (mtopResult != null && mtopResult.success) {
                // Track5:获取到授权信息
                WopcMonitor.commitSuccess("authentication_mtop", "appKey=" + appKey, "url=" + sessionId);

                // On success, data is read as a LicenseList. A null list is denied the same way as
                // an app with no licenses.
                LicenseList licenses = (LicenseList) mtopResult.data;
                if (licenses != null) {
                    // 如果是真实官方应用,直接通过
                    if (licenses.isOfficial()) {
                        // Official lists and non-empty lists are cached, but an empty non-official
                        // list is not. The next call for such an app therefore fetches again.
                        LicenseListCache.putLicense(appKey, licenses);
                        return new AuthResult(serializer, true, false);
                    } else if (licenses.isEmpty()) {
                        // Track4: 第三方应用无权限
                        WopcMonitor.commitEvent("permission_deny", appKey, sessionId, "action=" + key);
                        errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                        errorResult.errorMsg = WopcError.ErrorType.NO_LICENSE.errorMsg;
                        WopcLog.logInfo("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + key + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                        return errorResult;
                    } else {
                        // 缓存授权关系
                        LicenseListCache.putLicense(appKey, licenses);
                        // The list is cached before the key is checked, so a later call for a
                        // different key of the same app is answered from the cache without another
                        // request.
                        if (licenses.containsLicense(backendApiType, key)) {
                            return new AuthResult(serializer, true, licenses.needShowAuthDialog(backendApiType, key));
                        } else {
                            // Track4: 第三方应用无权限
                            WopcMonitor.commitEvent("permission_deny", appKey, sessionId, "action=" + key);
                            errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                            errorResult.errorMsg = WopcError.ErrorType.NO_LICENSE.errorMsg;
                            WopcLog.logInfo("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + key + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                            return errorResult;
                        }
                    }
                } else {
                    // Track4: 第三方应用无权限
                    WopcMonitor.commitEvent("permission_deny", appKey, sessionId, "action=" + key);
                    errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                    errorResult.errorMsg = WopcError.ErrorType.NO_LICENSE.errorMsg;
                    WopcLog.logInfo("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + key + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                    return errorResult;
                }
            } else {
                // Track6: 无法正确获取到授权信息
                String errorCode = mtopResult != null ? mtopResult.errorCode : WopcError.ErrorType.LICENSE_NET_ERROR.errorCode;
                String errorMsg = mtopResult != null ? mtopResult.errorMsg : WopcError.ErrorType.LICENSE_NET_ERROR.errorMsg;
                WopcMonitor.commitFail("authentication_mtop", errorCode, errorMsg, "appKey=" + appKey, "url=" + sessionId);
                WopcLog.logInfo("[WopcAuthEngine]", "appKey: " + appKey + " >>> JsAPIService error");

                // Network failures get a fresh AuthResult that keeps the serializer, unlike the
                // errorResult used for the other refusals.
                AuthResult retResult =  new AuthResult(serializer, false, false);
                retResult.errorCode = errorCode;
                retResult.errorMsg = errorMsg;
                return retResult;
            }
        }
    }
}
