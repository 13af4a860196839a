// Stand-in for the mtop SDK's mtopsdk.mtop.util.ErrorConstant: sorts an mtop return code into its kind (the same codes as the MtopResponse stand-in).
package mtopsdk.mtop.util;

public class ErrorConstant {

    public static boolean isNetworkError(String code) {
        return "ANDROID_SYS_NETWORK_ERROR".equals(code) || isNoNetwork(code);
    }

    public static boolean isSessionInvalid(String code) {
        return "FAIL_SYS_SESSION_EXPIRED".equals(code);
    }

    public static boolean isNoNetwork(String code) {
        return "ANDROID_SYS_NO_NETWORK".equals(code);
    }

    public static boolean isApiLockedResult(String code) {
        return "FAIL_SYS_API_LOCKED".equals(code);
    }

    public static boolean isIllegelSign(String code) {
        return "FAIL_SYS_ILLEGAL_SIGN".equals(code);
    }

    public static boolean isExpiredRequest(String code) {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(code);
    }

    public static boolean is41XResult(String code) {
        return code != null && code.startsWith("41") && code.length() == 3;
    }

    public static boolean isSystemError(String code) {
        return code != null && code.startsWith("FAIL_SYS_");
    }

    public static boolean isMtopServerError(String code) {
        return isSystemError(code);
    }

    public static boolean isMtopSdkError(String code) {
        return code != null && code.startsWith("ANDROID_SYS_");
    }
}
