/*
 * Asks a bound service in another app package to show a friend-guide banner. Each entry point
 * copies a banner data object into static fields. The service is bound on a background thread only
 * when the user id and nick are non-empty, the id is not the logged-in user's, and the two are not
 * already friends. The ServiceConnection callback reads those static fields at connect time, makes
 * one remote call and unbinds. Because the fields are shared, a second call made before the
 * connection arrives replaces the values the pending callback will send.
 */
package com.taobao.tao.msgcenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.taobao.login4android.api.Login;
import com.taobao.tao.msgcenter.aidl.IContactsShare;
import com.taobao.tao.msgcenter.mtop.ComTaobaoMtopRedbullGetbannerinfoResponseData;

public class IMContactsGuide {
    public static final String CONTACT_ADD_FRIEND_ACTION = "contactAddFriendAction";
    private static String TAG = "com.taobao.tao.msgcenter.aidl.IMContactsGuide";
    public static IContactsShare contactsShare = null;
    private static Context sContext = null;
    private static String sUserId = null;
    private static String sUserNick = null;
    private static String sTips = null;
    private static boolean sIsFriend;
    private static String sUserAvatar = null;
    private static String sRealName = null;
    private static String sBtnText = null;
    private static boolean sIsBound;
    private static boolean sIsDirectAddFriend = false;

    /**
     * Sets only id, name and photo, and sets isFriend false so the not-a-friend branch can run;
     * text, own name and button title stay null and are turned into "" below.
     */
    public static void showAddTaoFriendDialog(Context context, String userId, String name, String photo) {
        ComTaobaoMtopRedbullGetbannerinfoResponseData data = new ComTaobaoMtopRedbullGetbannerinfoResponseData();
        data.setUserId(userId);
        data.setFromName(name);
        data.setPicUrl(photo);
        data.setIsFriend(false);
        showTaoFriendGuideBanner(context, data, true);
    }

    /**
     * Same as the three-argument form with direct-add set to false.
     */
    public static void showTaoFriendGuideBanner(Context context,ComTaobaoMtopRedbullGetbannerinfoResponseData friendData) {
        showTaoFriendGuideBanner(context, friendData, false);
    }

    public static void showTaoFriendGuideBanner(Context context, ComTaobaoMtopRedbullGetbannerinfoResponseData friendData,boolean isDirectAddFriend) {
        if(friendData != null){
            // Each null string becomes "", so the remote call never gets null; a missing id or
            // nick then fails the emptiness check below.
            sUserId = friendData.getUserId() == null ? "" : friendData.getUserId();
            sUserNick = friendData.getFromName() == null ? "" : friendData.getFromName();
            sTips = friendData.getText() == null ? "" : friendData.getText();
            sIsFriend = friendData.getIsFriend();
            sUserAvatar = friendData.getPicUrl() == null ? "" : friendData.getPicUrl();
            sRealName = friendData.getMyName() == null ? "" : friendData.getMyName();
            sBtnText = friendData.getButtonTitle() == null ? "" : friendData.getButtonTitle();
            sIsDirectAddFriend = isDirectAddFriend;
            // No banner is shown when the id or nick is empty or when the id equals
            // Login.getUserId(), that is, the user's own account.
            if (null != sUserId && !TextUtils.isEmpty(sUserId) && null != sUserNick && !TextUtils.isEmpty(sUserNick)
                    && (android.text.TextUtils.equals(Login.getUserId(), sUserId) == false)) {
                if (!sIsFriend) {
                    // The application context is kept because the connection callback later uses
                    // it to unbind, after the caller's context may be gone.
                    sContext = context.getApplicationContext();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            // The intent action is the AIDL interface's class name, and the intent
                            // is limited to one package so only that app's service matches.
                            Intent intent = new Intent(IContactsShare.class.getName()).setPackage("com.taobao.taobao");
                            sContext.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
                            return null;
                        }
                    }.execute();
                }
            }
        }
    }

    /**
     * A single connection is shared by every call, and it uses the static values as they stand
     * when the service connects, not when binding began.
     */
    private static ServiceConnection sConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            contactsShare = IContactsShare.Stub.asInterface(service);
            try {
                // A RemoteException is only printed, and the unbind below still runs after it.
                contactsShare.showTaoFriendGuideBanner(sUserId, sUserNick, sRealName, sUserAvatar, sTips, sBtnText,sIsDirectAddFriend);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Unbinding right after the single call makes each banner request a complete bind,
            // call and unbind cycle.
            sContext.unbindService(sConnection);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the proxy and context; the next show call sets sContext again before it
            // binds.
            contactsShare = null;
            sContext = null;
        }
    };
}
