/*
 * Defines a two-method Binder callback and how it is marshalled. A caller holding an IBinder gets
 * an IVrPayCallback from Stub.asInterface, which is either the local Stub itself or a Proxy. Proxy
 * writes the interface token, a presence flag and the Bundle or Intent into a Parcel and calls
 * transact with code 1 or 2. On the receiving side, Stub.onTransact reads these back in the same
 * order and calls the matching abstract method. In every method, a non-null static $ipChange takes
 * over the call and the normal body is skipped.
 */
package com.alipay.android.app.vr;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface IVrPayCallback extends IInterface {
    public void showTips(Bundle msgBundle) throws RemoteException;
    public void jump2Activity(Intent intent) throws RemoteException;

    /**
     * Receiving side: a subclass supplies showTips and jump2Activity, and the constructor
     * registers this object under DESCRIPTOR so a same-process queryLocalInterface finds it.
     */
    public abstract static class Stub extends Binder implements IVrPayCallback {
        /**
         * Static hook shared by all instances; when it is set, each method of Stub hands its
         * arguments to it, keyed by a name-and-signature string, and returns its result instead.
         */
        public static transient volatile /* synthetic */ IpChange $ipChange;
        private static final String DESCRIPTOR = "com.alipay.android.app.vr.IVrPayCallback";
        /**
         * These codes must agree with the numbers Proxy passes to transact and with the cases in
         * onTransact; renumbering only one side sends calls to the wrong method.
         */
        public static final int TRANSACTION_jump2Activity = 2;
        public static final int TRANSACTION_showTips = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements this interface, and otherwise a new Proxy that marshals each call.
         */
        public static IVrPayCallback asInterface(IBinder binder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (IVrPayCallback) ipChange.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/alipay/android/app/vr/IVrPayCallback;", new Object[]{binder});
            } else if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                if (iin == null || !(iin instanceof IVrPayCallback)) {
                    return new Proxy(binder);
                }
                return (IVrPayCallback) iin;
            }
        }

        @Override
        public IBinder asBinder() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this}) : this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onTransact.(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z", new Object[]{this, new Integer(code), data, reply, new Integer(flags)})).booleanValue();
            }
            boolean _result = true;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the 1/0 presence flag that Proxy wrote; 0 means the caller passed
                    // null, so no Bundle is read and showTips receives null.
                    Bundle msgBundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    showTips(msgBundle);
                    // Marks the reply as successful, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    jump2Activity(intent);
                    reply.writeNoException();
                    break;
                // Answers the descriptor query with the interface name, without enforcing a token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    // Unlisted codes go to Binder.onTransact, and its return value becomes the
                    // result.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }

        // Instant Run entry point for calls to the superclass implementation
        public static Object ipc$super(IVrPayCallback.Stub stub, String methodName, Object... args) {
            try {
                // Dispatches on the hash of the method name; the single case calls
                // super$onTransact with args unboxed in the order code, data, reply, flags, and
                // any other hash throws InstantReloadException, which the catch passes on through
                // rethrow$.
                switch (methodName.hashCode()) {
                    case 94517172: {
                        boolean handled = stub.super$onTransact(((Number) args[0]).intValue(), (Parcel) args[1],
                                (Parcel) args[2], ((Number) args[3]).intValue());
                        return new Boolean(handled);
                    }
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodName, Integer.valueOf(methodName.hashCode()), "com/alipay/android/app/vr/IVrPayCallback$Stub"));
                }
            } catch (Throwable throwable) {
                throw rethrow$(throwable);
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked Throwable leave without a throws clause; the
            // RuntimeException return type only lets callers write throw rethrow$(...).
            throw (T) thrown;
        }

        /**
         * Calling side: wraps a binder from another process and turns each interface call into one
         * transaction on it.
         */
        public static class Proxy implements IVrPayCallback {
            public static transient volatile /* synthetic */ IpChange $ipChange;
            private IBinder binder;

            public Proxy(IBinder binder2) {
                this.binder = binder2;
            }

            @Override
            public IBinder asBinder() {
                IpChange ipChange = $ipChange;
                return ipChange != null ? (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this}) : this.binder;
            }

            public String getInterfaceDescriptor() {
                IpChange ipChange = $ipChange;
                return ipChange != null ? (String) ipChange.ipc$dispatch("getInterfaceDescriptor.()Ljava/lang/String;", new Object[]{this}) : Stub.DESCRIPTOR;
            }

            @Override // com.alipay.android.app.vr.IVrPayCallback
            public void showTips(Bundle msgBundle) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("showTips.(Landroid/os/Bundle;)V", new Object[]{this, msgBundle});
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes 1 followed by the Bundle, or only 0 for null, which is what
                    // onTransact case 1 reads.
                    if (msgBundle != null) {
                        _data.writeInt(1);
                        msgBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that blocks until the receiving Stub has
                    // written its reply.
                    this.binder.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the receiving side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from the Parcel.obtain pool and are returned in finally,
                    // even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.alipay.android.app.vr.IVrPayCallback
            public void jump2Activity(Intent intent) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("jump2Activity.(Landroid/content/Intent;)V", new Object[]{this, intent});
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 2 routes to jump2Activity on the receiving side; the Intent uses the
                    // same presence-flag layout as showTips.
                    this.binder.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Gives ipc$super, a static method, a way to reach Binder.onTransact, which only an
         * instance method of this class can call through super.
         */
        private boolean super$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
