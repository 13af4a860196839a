package com.taobao.message.launcher.login;

import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

/**
 * What the channels' login services share: the account they sign in (its identifier, under the
 * parent account parentId) and the publishing of their login status events.
 */
public abstract class BaseLoginServiceImpl implements ILoginService {
    private static final String TAG = "LoginService";

    protected final String mParentId;
    protected final String mIdentifier;

    public BaseLoginServiceImpl(String parentId, String identifier) {
        this.mParentId = parentId;
        this.mIdentifier = identifier;
    }

    public abstract boolean isLogin();

    public abstract boolean isKickOff();

    /**
     * Publishes a login status event (its status code and its parameters) to the message log.
     */
    protected void onEvent(String type, Map<String, Object> params) {
        MessageLog.e(TAG, "event " + type + " " + params + " -->" + mIdentifier);
    }

    /**
     * A login failure: its code and the reason the server gave.
     */
    public static class ErrorInfo {
        public final String errorCode;
        public final String errorMsg;

        public ErrorInfo(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return errorCode + ":" + errorMsg;
        }
    }
}
