package com.taobao.interact.publish.service;

import android.os.RemoteException;

/**
 * The picture picker as a service (written from its caller, the SDK's main screen): start picks
 * pictures, edit opens one picture in the editor; the pictures come back to the callback.
 */
public interface MultiPublishService {

    void start() throws RemoteException;

    void edit(String imagePath, PublishConfig config) throws RemoteException;

    void setCallBack(IServiceCallBack callBack) throws RemoteException;

    void destroy();
}
