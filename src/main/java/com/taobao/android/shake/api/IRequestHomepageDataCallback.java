/*
 * Defines an Android binder callback that reports how a homepage data request ended: a network
 * failure, a timeout, or success carrying a ShakeHomepageRcmdDTO. A receiver extends Stub, whose
 * onTransact decodes incoming transactions and calls the matching method. A sender gets the
 * interface from asInterface, which returns the in-process object or wraps a remote binder in
 * Proxy. Proxy and Stub must agree on the transaction numbers 1, 2 and 3, on the interface token,
 * and on the order of fields in each Parcel. Every method first hands the whole call to the static
 * $ipChange hook when that hook is set.
 */
package com.taobao.android.shake.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.domain.ShakeHomepageRcmdDTO;

public interface IRequestHomepageDataCallback extends IInterface {
    void onRequestHomepageDataFailedByNetwork() throws RemoteException;

    void onRequestHomepageDataFailedByTimeout() throws RemoteException;

    void onRequestHomepageDataSuccess(ShakeHomepageRcmdDTO shakeHomepageRcmdDTO) throws RemoteException;

    public static abstract class Stub extends Binder implements IRequestHomepageDataCallback {
        public static transient volatile IpChange $ipChange;
        /**
         * Interface token that Proxy writes before each call and Stub checks with
         * enforceInterface; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.taobao.android.shake.api.IRequestHomepageDataCallback";
        public static final int TRANSACTION_onRequestHomepageDataFailedByNetwork = 1;
        public static final int TRANSACTION_onRequestHomepageDataFailedByTimeout = 2;
        public static final int TRANSACTION_onRequestHomepageDataSuccess = 3;

        /**
         * A null binder gives null. If the binder lives in this process and a Stub constructor
         * attached it, queryLocalInterface returns that Stub and calls stay direct. Otherwise
         * every call goes through a new Proxy and is marshalled.
         */
        public static IRequestHomepageDataCallback asInterface(IBinder binder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (IRequestHomepageDataCallback) ipChange.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/taobao/android/shake/api/IRequestHomepageDataCallback;", new Object[]{binder});
            } else if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(Stub.DESCRIPTOR);
                if (localInterface == null || !(localInterface instanceof IRequestHomepageDataCallback)) {
                    return new Proxy(binder);
                }
                return (IRequestHomepageDataCallback) localInterface;
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface can find it locally
            // instead of building a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this}) : this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onTransact.(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z", new Object[]{this, new Integer(code), data, reply, new Integer(flags)})).booleanValue();
            }
            // Codes 1, 2 and 3 map to the network failure, timeout and success methods. The one
            // other code handled here is answered by writing DESCRIPTOR into the reply. Anything
            // else goes to Binder.onTransact, which may return false.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 means the sender passed null; any other value means a DTO
                    // follows, and it is rebuilt through its CREATOR.
                    ShakeHomepageRcmdDTO shakeHomepageRcmdDTO = data.readInt() != 0 ? ShakeHomepageRcmdDTO.CREATOR.createFromParcel(data) : null;
                    onRequestHomepageDataSuccess(shakeHomepageRcmdDTO);
                    // writeNoException must come before the return data, because
                    // reply.readException in Proxy reads that marker first.
                    reply.writeNoException();
                    if (shakeHomepageRcmdDTO != null) {
                        reply.writeInt(1);
                        // The DTO is written
                        // back so the Proxy can update its caller's copy.
                        shakeHomepageRcmdDTO.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onRequestHomepageDataFailedByTimeout();
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onRequestHomepageDataFailedByNetwork();
            reply.writeNoException();
            return true;
        }

        /**
         * Routes a call to the superclass. A method name whose hash differs from the one expected
         * raises InstantReloadException. Otherwise the four boxed arguments, in the order code,
         * data, reply, flags, are unboxed and passed to Binder.onTransact through
         * super$onTransact.
         */
        public static Object ipc$super(IRequestHomepageDataCallback.Stub stub, String methodName, Object... args) {
            try {
                if (methodName.hashCode() != 94517172) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/android/shake/api/IRequestHomepageDataCallback$Stub"));
                }
                boolean handled = stub.super$onTransact(((Number) args[0]).intValue(), (Parcel) args[1], (Parcel) args[2],
                        ((Number) args[3]).intValue());
                return new Boolean(handled);
            } catch (Throwable thrown) {
                // Any throwable from the call, checked or not, is rethrown unchanged through
                // rethrow$.
                throw rethrow$(thrown);
            }
        }

        /**
         * The unchecked cast to T lets a checked throwable escape without being declared or
         * wrapped. The RuntimeException return type is never produced; it only lets callers write
         * throw rethrow$(...).
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class Proxy implements IRequestHomepageDataCallback {
            public static transient volatile IpChange $ipChange;
            private IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                IpChange ipChange = $ipChange;
                return ipChange instanceof IpChange ? (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this}) : this.remote;
            }

            public void onRequestHomepageDataFailedByNetwork() throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onRequestHomepageDataFailedByNetwork.()V", new Object[]{this});
                    return;
                }
                // Parcels come from a shared pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 make a two-way call that waits for the reply; readException then
                    // rethrows any exception the receiving side recorded in it.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onRequestHomepageDataFailedByTimeout() throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onRequestHomepageDataFailedByTimeout.()V", new Object[]{this});
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onRequestHomepageDataSuccess(ShakeHomepageRcmdDTO shakeHomepageRcmdDTO) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onRequestHomepageDataSuccess.(Lcom/taobao/android/shake/domain/ShakeHomepageRcmdDTO;)V", new Object[]{this, shakeHomepageRcmdDTO});
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Uses the same presence flag that Stub reads: 1 followed by the DTO, or 0 for
                    // null.
                    if (shakeHomepageRcmdDTO != null) {
                        data.writeInt(1);
                        shakeHomepageRcmdDTO.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Stub writes a nonzero flag only when it received a DTO, and that needs a
                    // non-null argument here. So readFromParcel runs only on the caller's own
                    // object, updating it in place with what the receiver left in it.
                    if (reply.readInt() != 0) {
                        shakeHomepageRcmdDTO.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Gives ipc$super a way to reach Binder.onTransact, since a static method cannot use
         * super.
         */
        private boolean super$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
