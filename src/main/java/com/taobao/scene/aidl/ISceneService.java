/*
 * Defines a binder interface with one call, query, which takes an identity string and returns a
 * Result, plus the Stub and Proxy pair that carry that call between processes. A client passes a
 * binder to asInterface, which yields the local Stub when one is registered in this process and a
 * Proxy otherwise. Proxy.query writes the descriptor token and the string into a parcel and
 * transacts with TRANSACTION_query; Stub.onTransact reads them back in the same order, calls the
 * implementation's query and writes the reply. Each method first checks $ipChange and, when it is
 * set, hands the call to ipc$dispatch instead.
 */
package com.taobao.scene.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface ISceneService extends IInterface {

    public static abstract class Stub extends Binder implements ISceneService {

        /**
         * When non-null, each method of Stub passes its signature string, receiver and arguments
         * to this object and returns its result; volatile, so a value set on one thread is seen by
         * others.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * Written as the token by Proxy, checked by enforceInterface, and used as the key for
         * attachInterface and queryLocalInterface, so both sides must agree on it exactly.
         */
        private static final String DESCRIPTOR = "com.taobao.scene.aidl.ISceneService";

        public static final int TRANSACTION_query = 1;


        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }



        /**
         * Cast an IBinder object into an ISceneService interface, generating a proxy if
         * needed.
         */
        public static ISceneService asInterface(IBinder obj) {
            com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
            if (localIpChange != null)
                return ((ISceneService)localIpChange.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/taobao/scene/aidl/ISceneService;", new Object[] { obj }));
            if (obj == null)
                return null;
            // Non-null only when the binder has a local interface registered under DESCRIPTOR; the
            // instanceof check guards against one of another type.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof ISceneService))
                return ((ISceneService) iin);

            return new Proxy(obj);
        }



        /**
         * Retrieve the local IBinder object backing this interface implementation.
         *
         * @return The local IBinder object.
         */
        @Override
        public IBinder asBinder() {
            com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
            if (localIpChange != null)
                return ((IBinder)localIpChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[] { this }));
            return this;
        }



        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws android.os.RemoteException {
            com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
            if (localIpChange != null)
                return ((Boolean)localIpChange.ipc$dispatch("onTransact.(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z", new Object[] { this, new Integer(code), data, reply, new Integer(flags) })).booleanValue();

            switch(code){

                case INTERFACE_TRANSACTION:

                    reply.writeString(DESCRIPTOR);
                    return true;


                case TRANSACTION_query:

                    // Throws SecurityException if the first item is not the token Proxy wrote, so
                    // a parcel meant for another interface is not read.
                    data.enforceInterface(DESCRIPTOR);
                    final String _arg0 = data.readString();
                    final Result _result = this.query(_arg0);
                    // Reply layout: no-exception header, an int marker (1 when a Result follows, 0
                    // for null), then the Result's fields; Proxy.query reads exactly this
                    // sequence.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;


            }
            // Other codes go to Binder, which handles the framework's own codes and returns false
            // for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ISceneService {
           
            public static transient volatile IpChange $ipChange;



            private IBinder mRemote;



            public Proxy(IBinder remote) {
                mRemote = remote;
            }





            @Override
            public IBinder asBinder() {
                com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
                if (localIpChange != null)
                    return ((IBinder)localIpChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[] { this }));
                // Returns the remote binder, not this Proxy.
                return mRemote;
            }







            public String getInterfaceDescriptor() {
                com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
                if (localIpChange != null)
                    return ((String)localIpChange.ipc$dispatch("getInterfaceDescriptor.()Ljava/lang/String;", new Object[] { this }));
                return DESCRIPTOR;
            }


            @Override
            public Result query(final String identity) throws RemoteException {
                com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
                if (localIpChange != null)
                    return ((Result)localIpChange.ipc$dispatch("query.(Ljava/lang/String;)Lcom/taobao/scene/aidl/Result;", new Object[] { this, identity }));
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                final Result _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    // Flags 0 makes this a two-way call that blocks until the service has written
                    // the reply.
                    mRemote.transact(TRANSACTION_query, _data, _reply, 0);
                    // Rethrows an exception the service side recorded; after writeNoException it
                    // just consumes the header.
                    _reply.readException();
                    // A 0 marker means the service's query returned null, so the client gets null
                    // too.
                    if (0 != _reply.readInt()) {
                        _result = Result.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels are recycled even when transact or readException throws;
                    // _result is already built, so nothing reads the reply afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


        }

        /**
         * Lets code running through $ipChange reach Binder's onTransact: the one matched hash case
         * unboxes the four arguments and forwards them to super$onTransact, and any other name
         * raises InstantReloadException.
         */
        public static Object ipc$super(ISceneService.Stub ipThis, String methodName, Object... paramArrayOfObject) {
            try {
                switch (methodName.hashCode()) {
                    case 94517172:
                        return new Boolean(ipThis.super$onTransact(((Number)paramArrayOfObject[0]).intValue(), (Parcel)paramArrayOfObject[1], (Parcel)paramArrayOfObject[2], ((Number)paramArrayOfObject[3]).intValue()));
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/scene/aidl/ISceneService$Stub"));
                }
            } catch (Throwable thrown) {
                // The InstantReloadException from the default case is caught here too and, like a
                // RemoteException, leaves unwrapped through sneakyThrow.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable, checked or not, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Needed because super.onTransact can only be called from an instance method of the
         * subclass, not from the static ipc$super.
         */
        private boolean super$onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }
    }



    public Result query(final String identity) throws RemoteException;


}
