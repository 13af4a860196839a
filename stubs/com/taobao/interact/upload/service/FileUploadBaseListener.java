// the interact SDK's one-file upload listener (com.taobao.interact.upload.service.FileUploadBaseListener, a binder interface, in no file): told an upload's start, progress, end (the file and its address) or failure.
package com.taobao.interact.upload.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface FileUploadBaseListener extends IInterface {

    void onStart() throws RemoteException;

    void onProgress(long bytesWritten, long bytesTotal) throws RemoteException;

    void onFinish(String path, String fileUrl) throws RemoteException;

    void onError(String errorCode, String errorMessage, String path) throws RemoteException;

    abstract class Stub extends Binder implements FileUploadBaseListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
