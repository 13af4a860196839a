package app.core;

import android.text.TextUtils;

import com.taobao.wopccore.auth.model.LicenseList;
import com.taobao.wopccore.auth.request.AppLicenseClient;
import com.taobao.wopccore.common.ApiType;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.network.MtopResult;

import app.media.AuthSwitch;
import app.media.LicenseListCache;
import app.media.TidaApiAdapter;
import app.media.WopcMonitor;

/**
 * The open platform's licence check of one call (used by DefaultWeexValidateProcessor), as
 * app/media's WopcAuthEngine.authenticate does it: the call's key comes from its key builder;
 * a key the local licences know passes (asking for the user's grant where they say so);
 * otherwise the app's licence list (cached, or fetched for the app key and domain) must hold it.
 */
public class AuthChecker {

    public static AuthCheckResult check(LicenseChecker licenses, ValueSerializer keyBuilder, RequestParams params) {
        String key = keyBuilder.serialize(params);
        params.action = key;
        String appKey = params.getAppKey();
        String scheme = params.getScheme();
        WopcMonitor.commitEvent("entrance", appKey, scheme, "action=" + key);

        if (AuthSwitch.isAuthClosed()) {
            return new AuthCheckResult(keyBuilder, true, false);
        }
        if (TextUtils.isEmpty(key)) {
            WopcLogger.debug("[AuthChecker]", keyBuilder.getClass().getSimpleName() + " " + WopcError.ErrorType.UNSUPPORTED_API.toJson().toJSONString());
            return AuthCheckResult.error(WopcError.ErrorType.UNSUPPORTED_API.errorCode, WopcError.ErrorType.UNSUPPORTED_API.errorMsg);
        }
        if (params.apiType == ApiType.JSBRIDGE) {
            licenses = WindVaneLicenses.getInstance();
        }
        if (licenses != null && licenses.isKnown(key)) {
            return new AuthCheckResult(keyBuilder, true, licenses.isLicensed(key));
        }
        if (TextUtils.isEmpty(appKey)) {
            WopcLogger.debug("[AuthChecker]", key + " " + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
            return AuthCheckResult.error(WopcError.ErrorType.INIT_FAIL.errorCode, WopcError.ErrorType.INIT_FAIL.errorMsg);
        }

        String backendApiType = TidaApiAdapter.apiTypeToName(params.apiType);
        LicenseList licenseList;
        if (LicenseListCache.containsLicense(appKey)) {
            licenseList = LicenseListCache.getLicense(appKey);
            params.officialApp = licenseList.isOfficial();
        } else {
            MtopResult result = new AppLicenseClient(new AppLicenseClient.LicenseParams(appKey, params.getDomain())).execute();
            if (result == null || !result.success) {
                String errorCode = result != null ? result.errorCode : WopcError.ErrorType.LICENSE_NET_ERROR.errorCode;
                String errorMsg = result != null ? result.errorMsg : WopcError.ErrorType.LICENSE_NET_ERROR.errorMsg;
                WopcMonitor.commitFail("authentication_mtop", errorCode, errorMsg, "appKey=" + appKey, "url=" + scheme);
                AuthCheckResult failed = new AuthCheckResult(keyBuilder, false, false);
                failed.errorCode = errorCode;
                failed.errorMsg = errorMsg;
                return failed;
            }
            WopcMonitor.commitSuccess("authentication_mtop", "appKey=" + appKey, "url=" + scheme);
            licenseList = (LicenseList) result.data;
            // An empty list is not cached, so the next call asks again.
            if (licenseList != null && (licenseList.isOfficial() || !licenseList.isEmpty())) {
                LicenseListCache.putLicense(appKey, licenseList);
            }
        }
        if (licenseList != null && licenseList.isOfficial()) {
            return new AuthCheckResult(keyBuilder, true, false);
        }
        if (licenseList != null && licenseList.containsLicense(backendApiType, key)) {
            return new AuthCheckResult(keyBuilder, true, licenseList.needShowAuthDialog(backendApiType, key));
        }
        WopcMonitor.commitEvent("permission_deny", appKey, scheme, "action=" + key);
        WopcLogger.debug("[AuthChecker]", "appKey: " + appKey + " >>> " + key + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
        return AuthCheckResult.error(WopcError.ErrorType.NO_LICENSE.errorCode, WopcError.ErrorType.NO_LICENSE.errorMsg);
    }

    /**
     * Whether the call may go on (success), with its key builder (resolver) and whether the user's
     * grant is needed (needAuth); or the error's code and message.
     */
    public static class AuthCheckResult {
        public ValueSerializer resolver;
        public boolean success;
        public boolean needAuth;
        public String errorCode;
        public String errorMsg;

        public AuthCheckResult(ValueSerializer resolver, boolean success, boolean needAuth) {
            this.resolver = resolver;
            this.success = success;
            this.needAuth = needAuth;
        }

        static AuthCheckResult error(String errorCode, String errorMsg) {
            AuthCheckResult result = new AuthCheckResult(null, false, false);
            result.errorCode = errorCode;
            result.errorMsg = errorMsg;
            return result;
        }
    }
}
