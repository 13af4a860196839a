/*
 * Converts permission names given as strings into AuthType values, and turns an AuthStatus into an
 * integer result code.
 */
package com.alibaba.wireless.aliprivacyext;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

public class AuthHelper {

    /**
     * @param type 权限名称：album、contact、location、recorder、camera
     * @throws ApException 不支持的权限名称
     */
    public static AuthType parseAuthType(String type) throws ApException {
        // Matching is exact and case-sensitive, so "Album" fails; a null type throws
        // NullPointerException from the string switch.
        switch (type) {
            case "album":
                return AuthType.ALBUM;
            case "contact":
                return AuthType.CONTACTS;
            case "location":
                return AuthType.LOCATION;
            case "recorder":
                return AuthType.MICROPHONE;
            case "camera":
                return AuthType.CAMERA;
            default:
                // "contact" and "recorder" do not share the enum names, so any caller passing
                // "contacts" or "microphone" lands here.
                throw new ApException(type + " is not support now.", ApException.ErrorCode.ERROR_CODE_UN_SUPPORTED_TYPE);
        }
    }

    /**
     * 权限状态转换为返回码：已授权 1，未授权 -1，其他 -3
     */
    public static int statusToCode(AuthStatus status) {
        // A null status throws NullPointerException.
        switch (status) {
            case GRANTED:
                return 1;
            case UNKNOWN:
            case FIRST_TIME_OR_NEVER_AGAIN:
            case SHOULD_SHOW_RATIONALE:
                return -1;
            default:
                // Reached by any status not listed above.
                return -3;
        }
    }

}
