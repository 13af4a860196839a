package com.taobao.accs;

import java.util.Map;

/** The app's side of an ACCS bind: the bind results, the data sent to the app, and which app service handles each service id. */
public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindUser(int code);

    void onUnbindApp(int errorCode);

    void onData(String userInfo, String dataId, byte[] data);

    void onSendData(String dataId, int errorCode);

    Map<String, String> getAllServices();

    String getService(String serviceId);
}
