/*
 * Defines a one-method Binder interface together with its hand-written stub and proxy. A caller
 * obtains an IDiagnose through Stub.asInterface. The proxy packs the params string into a Parcel
 * with the interface token, and the receiving Stub's onTransact checks the token, unpacks the
 * string and calls the service's startDiagnose.
 */
package com.taobao.tao.diagnose.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDiagnose extends IInterface {
    void startDiagnose(String params) throws RemoteException;

    abstract class Stub extends Binder implements IDiagnose {
        private static final String DESCRIPTOR = "com.taobao.tao.diagnose.aidl.IDiagnose";
        public static final int TRANSACTION_startDiagnose = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiagnose asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // In the same process the local object is returned and calls skip parceling;
                // otherwise a Proxy forwards them across the binder.
                return iin != null && iin instanceof IDiagnose ? (IDiagnose) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startDiagnose:
                    // enforceInterface throws if the token does not match DESCRIPTOR, so a parcel
                    // meant for another interface is rejected before the string is read.
                    data.enforceInterface(DESCRIPTOR);
                    String params = data.readString();
                    startDiagnose(params);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDiagnose {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void startDiagnose(String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(params);
                    // Flags 0 makes the call wait for the reply, and readException then rethrows
                    // on this side any exception the remote side recorded. The write order here
                    // must match the read order in onTransact.
                    mRemote.transact(Stub.TRANSACTION_startDiagnose, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
