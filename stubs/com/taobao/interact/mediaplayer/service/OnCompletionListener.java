// the interact SDK's player completion listener (com.taobao.interact.mediaplayer.service.OnCompletionListener, a binder interface, in no file): told the id of the sound that finished.
package com.taobao.interact.mediaplayer.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnCompletionListener extends IInterface {

    void onCompletion(String id) throws RemoteException;

    abstract class Stub extends Binder implements OnCompletionListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
