package com.taobao.tao.msgcenter.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The contacts app's share service as IMContactsGuide binds it (by this interface's name): a
 * binder interface written by hand from its one caller, in the form of IDiagnose.
 */
public interface IContactsShare extends IInterface {
    void showTaoFriendGuideBanner(String userId, String userNick, String realName, String userAvatar,
                                  String tips, String btnText, boolean isDirectAddFriend) throws RemoteException;

    abstract class Stub {
        private static final String DESCRIPTOR = "com.taobao.tao.msgcenter.aidl.IContactsShare";
        public static final int TRANSACTION_showTaoFriendGuideBanner = IBinder.FIRST_CALL_TRANSACTION;

        /** The service itself when it is in this process, else a proxy that parcels each call. */
        public static IContactsShare asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IContactsShare ? (IContactsShare) iin : new Proxy(obj);
        }

        public static class Proxy implements IContactsShare {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showTaoFriendGuideBanner(String userId, String userNick, String realName, String userAvatar,
                                                 String tips, String btnText, boolean isDirectAddFriend) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userId);
                    data.writeString(userNick);
                    data.writeString(realName);
                    data.writeString(userAvatar);
                    data.writeString(tips);
                    data.writeString(btnText);
                    data.writeInt(isDirectAddFriend ? 1 : 0);
                    mRemote.transact(TRANSACTION_showTaoFriendGuideBanner, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
