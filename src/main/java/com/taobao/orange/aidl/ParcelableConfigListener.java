package com.taobao.orange.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * A configuration listener as the configuration service's binder hands it between processes
 * (written from its implementation OrangeConfigListenerStub): told a namespace's new values.
 */
public interface ParcelableConfigListener extends IInterface {

    void onConfigUpdate(String namespace, Map keyValues) throws RemoteException;

    /** The listener's side of the binder. */
    abstract class Stub extends Binder implements ParcelableConfigListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
