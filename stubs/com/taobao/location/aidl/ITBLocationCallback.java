// Stand-in for the location SDK's callback interface (com.taobao.location.aidl.ITBLocationCallback, an AIDL interface): told the fix a location request found, in this process.
package com.taobao.location.aidl;

import android.os.RemoteException;

import com.taobao.location.common.TBLocationDTO;

public interface ITBLocationCallback {

    void onLocationChanged(TBLocationDTO location) throws RemoteException;
}
