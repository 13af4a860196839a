// the interact SDK's player error listener (com.taobao.interact.mediaplayer.service.OnErrorListener, a binder interface, in no file): told the sound's id and the player's error codes; true when handled.
package com.taobao.interact.mediaplayer.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnErrorListener extends IInterface {

    boolean onError(String id, int what, int extra) throws RemoteException;

    abstract class Stub extends Binder implements OnErrorListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
