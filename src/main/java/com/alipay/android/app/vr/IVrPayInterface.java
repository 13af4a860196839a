/*
 * Defines a six-call Binder service and its marshalling, built the same way as IVrPayCallback:
 * Stub.asInterface yields the local Stub or a Proxy, Proxy writes each call into a Parcel under
 * codes 1 to 6, and Stub.onTransact reads them back and calls the abstract method. pay and auth
 * send an optional Bundle and get an optional Bundle back. isLogin returns a boolean encoded as an
 * int. deviceUpdate sends an int and an optional Bundle, and registerCallback and
 * unregisterCallback pass a callback as a binder. Every method yields to the static $ipChange hook
 * when it is set.
 */
package com.alipay.android.app.vr;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface IVrPayInterface extends IInterface {
    public boolean isLogin() throws RemoteException;
    public void registerCallback(IVrPayCallback callback) throws RemoteException;
    public void unregisterCallback(IVrPayCallback callback) throws RemoteException;
    public Bundle pay(Bundle orderBundle) throws RemoteException;
    public Bundle auth(Bundle authBundle) throws RemoteException;
    public void deviceUpdate(int type, Bundle deviceBundle) throws RemoteException;

    /**
     * Receiving side of the service; the constructor's attachInterface lets asInterface in the
     * same process return this object directly, so local callers skip Parcel marshalling entirely.
     */
    public abstract static class Stub extends Binder implements IVrPayInterface {
        public static transient volatile /* synthetic */ IpChange $ipChange;
        private static final String DESCRIPTOR = "com.alipay.android.app.vr.IVrPayInterface";
        /**
         * Transaction codes shared by Proxy and onTransact; the literals 1 to 6 that Proxy passes
         * to transact must stay equal to these.
         */
        public static final int TRANSACTION_auth = 3;
        public static final int TRANSACTION_deviceUpdate = 4;
        public static final int TRANSACTION_isLogin = 1;
        public static final int TRANSACTION_pay = 2;
        public static final int TRANSACTION_registerCallback = 5;
        public static final int TRANSACTION_unregisterCallback = 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder whose local interface is an IVrPayInterface is
         * returned as is. Anything else, such as a binder from another process, is wrapped in a
         * new Proxy on each call.
         */
        public static IVrPayInterface asInterface(IBinder binder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (IVrPayInterface) ipChange.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/alipay/android/app/vr/IVrPayInterface;", new Object[]{binder});
            } else if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                if (iin == null || !(iin instanceof IVrPayInterface)) {
                    return new Proxy(binder);
                }
                return (IVrPayInterface) iin;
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
            // Declared null up front, so a call whose presence flag is 0 passes null to pay, auth
            // or deviceUpdate.
            Bundle deviceBundle = null;
            Bundle authBundle = null;
            Bundle orderBundle = null;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    boolean login = isLogin();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy.isLogin
                    // treats any non-zero value as true.
                    reply.writeInt(login ? 1 : 0);
                    break;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        orderBundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle payResult = pay(orderBundle);
                    reply.writeNoException();
                    // Results use the same presence flag as arguments: 1 followed by the Bundle,
                    // or 0 alone when pay returned null. The writeToParcel flag 1 marks the Bundle
                    // as a return value.
                    if (payResult != null) {
                        reply.writeInt(1);
                        payResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        authBundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle authResult = auth(authBundle);
                    reply.writeNoException();
                    if (authResult != null) {
                        reply.writeInt(1);
                        authResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    // The type int comes before the presence flag, the order in which
                    // Proxy.deviceUpdate writes them; swapping the two reads would take the flag
                    // as the type.
                    int type = data.readInt();
                    if (data.readInt() != 0) {
                        deviceBundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    deviceUpdate(type, deviceBundle);
                    reply.writeNoException();
                    break;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is rebuilt with
                    // IVrPayCallback.Stub.asInterface, so a callback from another process becomes
                    // an IVrPayCallback.Proxy and a null binder becomes null.
                    registerCallback(IVrPayCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilt the same way as in registerCallback; a callback from another process
                    // gets a new Proxy here, so it is not the same object registerCallback
                    // received.
                    unregisterCallback(IVrPayCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                // Descriptor query: replies with the interface name and skips enforceInterface.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    // Codes outside 1 to 6, other than the descriptor query, go to
                    // Binder.onTransact.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }

        // Instant Run entry point for calls to the superclass implementation
        public static Object ipc$super(IVrPayInterface.Stub stub, String methodName, Object... args) {
            try {
                // Only the one hashed method name maps to super$onTransact, with arguments code,
                // data, reply and flags; other names throw InstantReloadException, which rethrow$
                // passes on unchanged.
                switch (methodName.hashCode()) {
                    case 94517172: {
                        boolean handled = stub.super$onTransact(((Number) args[0]).intValue(), (Parcel) args[1],
                                (Parcel) args[2], ((Number) args[3]).intValue());
                        return new Boolean(handled);
                    }
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodName, Integer.valueOf(methodName.hashCode()), "com/alipay/android/app/vr/IVrPayInterface$Stub"));
                }
            } catch (Throwable throwable) {
                throw rethrow$(throwable);
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // Casting to the type parameter lets a checked Throwable escape undeclared; the method
            // never returns normally.
            throw (T) thrown;
        }

        /**
         * Calling side: each method packs its arguments into a pooled Parcel, performs one
         * blocking transact on the wrapped binder, and unpacks the reply.
         */
        public static class Proxy implements IVrPayInterface {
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

            @Override // com.alipay.android.app.vr.IVrPayInterface
            public boolean isLogin() throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("isLogin.()Z", new Object[]{this})).booleanValue();
                }
                // Stays false unless the reply's int is non-zero; readException runs first, so a
                // remote failure throws before the int is read.
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.alipay.android.app.vr.IVrPayInterface
            public Bundle pay(Bundle orderBundle) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Bundle) ipChange.ipc$dispatch("pay.(Landroid/os/Bundle;)Landroid/os/Bundle;", new Object[]{this, orderBundle});
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Presence flag: 1 followed by the Bundle, or 0 for a null order; onTransact
                    // case 2 reads them in this order.
                    if (orderBundle != null) {
                        _data.writeInt(1);
                        orderBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.binder.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag in the reply means the receiving pay returned null; otherwise the
                    // Bundle is rebuilt from the reply parcel.
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    // The parcels go back to the pool even when transact or readException throws,
                    // and only after the result Bundle has been read from _reply.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.alipay.android.app.vr.IVrPayInterface
            public Bundle auth(Bundle authBundle) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Bundle) ipChange.ipc$dispatch("auth.(Landroid/os/Bundle;)Landroid/os/Bundle;", new Object[]{this, authBundle});
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (authBundle != null) {
                        _data.writeInt(1);
                        authBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.binder.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Same reply layout as pay: the flag decides between a rebuilt Bundle and
                    // null.
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.alipay.android.app.vr.IVrPayInterface
            public void deviceUpdate(int type, Bundle deviceBundle) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("deviceUpdate.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(type), deviceBundle});
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // type goes first, then the Bundle's presence flag; onTransact case 4 reads
                    // them in this order.
                    _data.writeInt(type);
                    if (deviceBundle != null) {
                        _data.writeInt(1);
                        deviceBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.binder.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.alipay.android.app.vr.IVrPayInterface
            public void registerCallback(IVrPayCallback callback) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("registerCallback.(Lcom/alipay/android/app/vr/IVrPayCallback;)V", new Object[]{this, callback});
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sends the callback's binder, or null for a null callback; a Stub callback
                    // passes itself, so the receiving side can call back into this process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.binder.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.alipay.android.app.vr.IVrPayInterface
            public void unregisterCallback(IVrPayCallback callback) throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("unregisterCallback.(Lcom/alipay/android/app/vr/IVrPayCallback;)V", new Object[]{this, callback});
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 6 on the receiving side rebuilds the callback from this binder before
                    // calling unregisterCallback.
                    this.binder.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Lets the static ipc$super reach Binder.onTransact, which needs super from an instance
         * method.
         */
        private boolean super$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
