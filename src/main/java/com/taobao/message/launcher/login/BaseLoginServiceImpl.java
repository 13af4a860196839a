package com.taobao.message.launcher.login;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the channels' login services share: the account they sign in (its identifier, under the
 * parent account parentId) and the publishing of their login status events.
 */
public abstract class BaseLoginServiceImpl implements ILoginService {
    private static final String TAG = "LoginService";

    protected final String mParentId;
    protected final String mIdentifier;
    private final CopyOnWriteArrayList<EventListener> mLoginListeners = new CopyOnWriteArrayList<>();

    public BaseLoginServiceImpl(String parentId, String identifier) {
        this.mParentId = parentId;
        this.mIdentifier = identifier;
    }

    public abstract boolean isLogin();

    public abstract boolean isKickOff();

    @Override
    public void registerLoginListener(EventListener listener) {
        if (listener != null) {
            mLoginListeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unRegisterListener(EventListener listener) {
        mLoginListeners.remove(listener);
    }

    /**
     * Publishes a login status event (its status code and its parameters) to the message log and
     * to the registered login listeners.
     */
    protected void onEvent(String type, Map<String, Object> params) {
        MessageLog.e(TAG, "event " + type + " " + params + " -->" + mIdentifier);
        for (EventListener listener : mLoginListeners) {
            listener.onEvent(Event.obtain(type, mIdentifier, params));
        }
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
