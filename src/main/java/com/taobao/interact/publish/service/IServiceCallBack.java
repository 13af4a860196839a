package com.taobao.interact.publish.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The picker's result callback, a binder interface as its callers implement it
 * (new IServiceCallBack.Stub() { onResult(...) }): told the pictures picked or edited.
 */
public interface IServiceCallBack extends IInterface {

    void onResult(List<Image> images) throws RemoteException;

    abstract class Stub extends Binder implements IServiceCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
