package com.taobao.orange.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The configuration service's binder interface, as other processes of the app bind to it. */
public interface IOrangeApiService extends IInterface {

    /** The service's side of the binder. */
    abstract class Stub extends Binder implements IOrangeApiService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
