// the interact SDK's batch upload listener (com.taobao.interact.upload.service.UploadCallBack, a binder interface, in no file): told a batch's start, progress, end (the files and their addresses) or failure (code, message and the files not uploaded).
package com.taobao.interact.upload.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface UploadCallBack extends IInterface {

    void onStart() throws RemoteException;

    void onProgress(long bytesWritten, long bytesTotal) throws RemoteException;

    void onFinish(List<String> pathList, List<String> urlList) throws RemoteException;

    void onError(String errorCode, String errorMessage, List<String> paths) throws RemoteException;

    abstract class Stub extends Binder implements UploadCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
