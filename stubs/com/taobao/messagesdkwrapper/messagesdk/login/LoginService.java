// Stand-in for com.taobao.messagesdkwrapper.messagesdk.login.LoginService: the native IM engine's sign-in of one account.
// There is no IM server here: login marks the account signed in and tells the listeners (status 4), logout signs it out.
package com.taobao.messagesdkwrapper.messagesdk.login;

import com.taobao.messagesdkwrapper.messagesdk.model.ICallbackResultCode;
import com.taobao.messagesdkwrapper.messagesdk.model.ResultCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginService {
    public interface EventListener {
        void onNetStatusChanged(int netStatus);

        void onGetAuthCodeFailed(int code, String reason);

        void onKickout(String reason);

        void onDeviceStatus(int deviceType, int statusCode, int sourceType, Long timeStampSec);
    }

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loggedInUser;

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void login(LoginParam param) {
        loggedInUser = param.userId;
        for (EventListener listener : listeners) {
            listener.onNetStatusChanged(3);
        }
        for (EventListener listener : listeners) {
            listener.onNetStatusChanged(4);
        }
    }

    public void logout(LoginParam param, ICallbackResultCode<Void> callback) {
        if (loggedInUser == null || !loggedInUser.equals(param.userId)) {
            callback.run(new ResultCode(1, "1", "not logged in: " + param.userId), null);
            return;
        }
        loggedInUser = null;
        callback.run(new ResultCode(0, null, null), null);
    }
}
