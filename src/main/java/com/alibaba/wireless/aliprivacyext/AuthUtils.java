/*
 * Converts between the string and enum forms used by the privacy bridges: parseAuthType maps a
 * permission name to an AuthType or throws ApException, and statusToCode collapses an AuthStatus
 * into an integer code. Both methods are static and keep no state; when $ipChange holds an
 * IpChange they pass their arguments to it and return its result instead.
 */
package com.alibaba.wireless.aliprivacyext;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.android.alibaba.ip.runtime.IpChange;

public class AuthUtils {
    public static transient volatile IpChange $ipChange;

    public static AuthType parseAuthType(String str) throws ApException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AuthType) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/wireless/aliprivacy/AuthType;", new Object[]{str});
        }
        // The name is mapped to an index first (-1 when unmatched) and the index to an enum
        // afterwards; e.g. "recorder" sets 3, which returns MICROPHONE. Matching is
        // case-sensitive, and a null str throws NullPointerException from the string switch.
        int typeIndex = -1;
        switch (str) {
            case "contact":
                typeIndex = 1;
                break;
            case "recorder":
                typeIndex = 3;
                break;
            case "album":
                typeIndex = 0;
                break;
            case "location":
                typeIndex = 2;
                break;
            case "camera":
                typeIndex = 4;
                break;
            default:
                break;
        }
        if (typeIndex == 0) {
            return AuthType.ALBUM;
        }
        if (typeIndex == 1) {
            return AuthType.CONTACTS;
        }
        if (typeIndex == 2) {
            return AuthType.LOCATION;
        }
        if (typeIndex == 3) {
            return AuthType.MICROPHONE;
        }
        if (typeIndex == 4) {
            return AuthType.CAMERA;
        }
        // Reached only for index -1, that is any name outside the five cases, such as "Camera".
        throw new ApException(str + " is not support now.", ApException.ErrorCode.ERROR_CODE_UN_SUPPORTED_TYPE);
    }

    public static int statusToCode(AuthStatus authStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/alibaba/wireless/aliprivacy/AuthStatus;)I", new Object[]{authStatus})).intValue();
        }
        // The three listed non-granted states map to -1 and GRANTED to 1; any other AuthStatus
        // falls to -3, and a null authStatus throws NullPointerException from the enum switch.
        switch (authStatus) {
            case SHOULD_SHOW_RATIONALE:
            case FIRST_TIME_OR_NEVER_AGAIN:
            case UNKNOWN:
                return -1;
            case GRANTED:
                return 1;
            default:
                return -3;
        }
    }
}
