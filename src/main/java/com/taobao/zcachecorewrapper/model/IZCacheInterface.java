package com.taobao.zcachecorewrapper.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface through which other processes look up pack resources in the main one.
 */
public interface IZCacheInterface extends IInterface {

    ResourceItemInfo getZCacheInfo(String url) throws RemoteException;

    abstract class Stub extends Binder implements IZCacheInterface {
        private static final String DESCRIPTOR = "com.taobao.zcachecorewrapper.model.IZCacheInterface";
        static final int TRANSACTION_getZCacheInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_getZCacheInfo) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ResourceItemInfo info = getZCacheInfo(data.readString());
            reply.writeNoException();
            if (info != null) {
                reply.writeInt(1);
                info.writeToParcel(reply, 0);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}
