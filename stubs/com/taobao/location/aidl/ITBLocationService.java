// Stand-in for the location SDK's service interface (com.taobao.location.aidl.ITBLocationService, an AIDL interface): a location request with its options and callback; the Stub is the binder a bound client talks to in this process.
package com.taobao.location.aidl;

import android.os.Binder;
import android.os.RemoteException;

import com.taobao.location.common.TBLocationOption;

public interface ITBLocationService {

    void onLocationChanged(TBLocationOption option, ITBLocationCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITBLocationService {
    }
}
