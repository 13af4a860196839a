/*
 * Loads the contact data used for sharing: phone contacts, tao-friend data and recent message-box
 * contacts, mostly by delegating to a ContactsListController that shares a ContactsMgr with this
 * class. Whether phone contacts may be loaded depends on a per-user upload tag; while it is unset,
 * a dialog asks the user, records the answer, and then either syncs phone contacts or falls back
 * to getTaoFriendWithoutPermission. Each load path fills the controller's recent members on a
 * background thread when isNeedRecentContacts is set, then starts the sync or tao-data request in
 * onPostExecute on the main thread. Progress goes out through a PhoneContactsResultListenerWrapper
 * built from the registered listener, and the getRecentMsgbox overloads turn MessageBox recent
 * contacts into RecentMember objects.
 */
package com.taobao.message.contactlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.contacts.common.ContactUtils;
import com.taobao.contacts.common.ContactsListController;
import com.taobao.contacts.common.ContactsMgr;
import com.taobao.contacts.common.GetContactsListener;
import com.taobao.contacts.common.IContactsDataControl;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.contacts.data.member.ContactRawMember;
import com.taobao.contacts.data.member.RecentMember;
import com.taobao.contacts.module.PhoneContactsResultListener;
import com.taobao.contacts.module.TaoFlagGetterListener;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.msgcenter.MessageBox;
import com.taobao.tao.msgcenter.aidl.MessageBoxShareContact;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no contact lists itself; the getters and setters below forward to mController, which keeps
 * the loaded lists, indexes and mode settings.
 */
public class ContactsShareControl implements IContactsDataControl {
    private static final String TAG = "ShareController";
    
    /**
     * Mode values listed in setOnlyMode's doc; this class only declares them and forwards whatever
     * int setOnlyMode receives.
     */
    public static final int NORMAL_MODE=0;
    
    public static final int ONLY_TAOFLAG_MODE=1;
    
    public static final int ONLY_TAOFRIEND_MODE=2;
    
    // contact type filter passed to MessageBox.getRecentContacts
    private int recentContactsType = 3;
    
    /**
     * True from the constructor; read inside each load's background task and also passed to
     * syncGetPhoneContacts, so it decides both whether recent members are fetched and what the
     * sync is told.
     */
    private boolean isNeedRecentContacts;
    
    private ContactsListController mController;
    
    private ContactsMgr mContactsMgr;
    
    /**
     * Kept between calls only so that a later call can dismiss a dialog still on screen before
     * building a new one.
     */
    private Dialog permissionDialog;
    
    /**
     * Null until registerPhoneContactsResultListener is called; each load wraps whatever value
     * this field holds when the load starts.
     */
    private PhoneContactsResultListener mPhoneContactsResultListener;
    
    private Context mContext;

    public ContactsShareControl(Context context){
        super();
        mContext=context;
        mContactsMgr=ContactsMgr.instance(context.getApplicationContext());
        mController = new ContactsListController(context, mContactsMgr);
        isNeedRecentContacts = true;
    }
    
    public void registerPhoneContactsResultListener(PhoneContactsResultListener listener){
        // Stored here as well as in the controller because every load builds its own wrapper and
        // HandleContactsResultHook from this field.
        mPhoneContactsResultListener = listener;
        mController.registerPhoneContactsResultListener(listener);
    }
    
    public void registerTaoFlagGetterListener(TaoFlagGetterListener listener){
        mController.registerTaoFlagGetterListener(listener);
    }
    
    @Deprecated
    public ArrayList<ContactMember> getContactsList(){
        return mController.getContactsList();
    }
    
    public List<ContactMember> getContactsListSafe(){
        return mController.getContactsListSafe();
    }
    
    public java.util.Map<String,java.util.ArrayList<ContactMember>> getCategoryContactsMap(){
        return mController.getCategoryContactsMap();
    }
    
    public void setIsNeedRecentContacts(boolean isNeedRecentContacts){
    	this.isNeedRecentContacts = isNeedRecentContacts;
    }
    
    /**
     * Read when getRecentMsgbox runs inside a background task, not when a load is started, so it
     * applies to every fetch that runs after the change.
     */
    public void setRecentContactsType(int type){
    	this.recentContactsType = type;
    }
    
    /**
     * normal mode, only_taoflag mode, only_taofriend mode
     * @param onlyMode
     */
    public void setOnlyMode(int onlyMode){
    	mController.setOnlyMode(onlyMode);
    }
    
    /**
     * need get taofriendFlag.
     * @param isNeedAdd
     */
    public void setIsNeedAddTaoFriend(boolean isNeedAdd){
        mController.setIsNeedAddTaoFriend(isNeedAdd);
    }
    
    public int getRecentCount(){
        return mController.getRecentCount();
    }
    
    public HashMap<String, Integer> getAlphaIndex() {
        return mController.getAlphaIndex();
    }
    
    public ConcurrentHashMap<String, String> getUserLogoMap() {
        return mController.getUserLogoMap();
    }
    
    public ContactsListController getContactsListController() {
        return mController;
    }
    
    public void saveRecentShare(ArrayList<ContactMember> allShareData) {
        mController.saveRecentShare(allShareData);
    }
    
    @Override
    public void getPhoneContactsWithPermission(final String userIdentity, final Activity activity){
        // A new wrapper per call; on this path onStarted fires only after the user confirms, and
        // onSuccessed fires when the contact sync reports it has finished.
        final ContactsListController.PhoneContactsResultListenerWrapper wrapper = mController.new PhoneContactsResultListenerWrapper(mPhoneContactsResultListener);
        GetContactsListener getContactslistener=new GetContactsListener() {
            
            @Override
            public void onGetContactsFinish(ArrayList<ContactRawMember> contactslist) {
                wrapper.onSuccessed();
            }
        };
        // The tag is false both before the user has answered and after a refusal, because the
        // negative button records false; a user who tapped cancel before sees the dialog again on
        // the next call.
        if (!ContactUtils.getUserUploadTag(mContext, userIdentity)) {
            // The dialog is built again on every call, so its buttons use this call's
            // userIdentity, activity and wrapper.
            if (permissionDialog != null) {
                if (permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                permissionDialog = null;
            }
            if (permissionDialog == null) {
                permissionDialog = new TBMaterialDialog.Builder(activity)
                        .title(R.string.request_contacts_title)
                        .content("启用后就可以方便的添加手机通讯录朋友并分享宝贝啦！")
                        .positiveText("启用")
                        .positiveType(TBButtonType.NORMAL)
                        .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                            
                            @Override
                            public void onClick(TBMaterialDialog dialog, DialogAction which) {
                                // The cancel button reaches the listener through the separate
                                // wrapper that getTaoFriendWithoutPermission builds, which reports
                                // onStarted and then onCanceled.
                                wrapper.onStarted();
                                //Dialog  点击  is_yes
                                TBS.d.a(CT.Button, "ContactsInputYes");
                                // Recording true means the next call skips the dialog and goes
                                // straight to getPhoneContacts.
                                ContactUtils.recordUserUploadTag(mContext, userIdentity, true);
                                // The recent-contact query runs off the main thread, and the sync
                                // starts only in onPostExecute, so the controller's recent members
                                // are filled in before phone contacts are requested.
                                new AsyncTask<Void, Void, Void>(){
                                    
                                    @Override
                                    public Void doInBackground(Void... params) {
                                        // At most 10 recent contacts, unsorted, filtered by
                                        // recentContactsType.
                                        if(isNeedRecentContacts) mController.initRecentMember(getRecentMsgbox(activity, 10));
                                        return null;
                                    }
                                    @Override
                                    public void onPostExecute(Void result) {
                                        mContactsMgr.syncGetPhoneContacts(mController.new HandleContactsResultHook(mPhoneContactsResultListener), isNeedRecentContacts, getContactslistener);
                                    }
                                }.execute();
                            }
                        })
                        .negativeText("取消")
                        .negativeType(TBButtonType.NORMAL)
                        .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(TBMaterialDialog dialog, DialogAction which) {
                                //Dialog  点击  is_no
                                TBS.d.a(CT.Button, "ContactsInputNo");
                                ContactUtils.recordUserUploadTag(mContext, userIdentity, false);
                                // Declining still loads tao-friend data, just without reading
                                // phone contacts.
                                getTaoFriendWithoutPermission(activity);
                            }
                        })
                        .build();
            }
            // Back-press cancels the dialog without running either button callback, so no tag is
            // recorded and no load starts; the next call shows the dialog again. Touches outside
            // the dialog are ignored.
            permissionDialog.setCancelable(true);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            // Counted each time the dialog is shown, not when the user answers it.
            TBS.a_2.a("Contacts", CT.Button, "ContactsInput");
        } else {
            // The user agreed earlier, so contacts load with no prompt.
            getPhoneContacts(activity);
        }
    }
    
    @Override
    public void getPhoneContacts(final Activity activity){
        final ContactsListController.PhoneContactsResultListenerWrapper wrapper = mController.new PhoneContactsResultListenerWrapper(mPhoneContactsResultListener);
        GetContactsListener getContactslistener=new GetContactsListener() {
            
            @Override
            public void onGetContactsFinish(ArrayList<ContactRawMember> contactslist) {
                wrapper.onSuccessed();
            }
        };
        wrapper.onStarted();
        new AsyncTask<Void, Void, Void>() {
            
            @Override
            public Void doInBackground(Void... params) {
                if (isNeedRecentContacts) {
                    mController.initRecentMember(getRecentMsgbox(activity, 10));
                }
                return null;
            }
            
            @Override
            public void onPostExecute(Void result) {
                mContactsMgr.syncGetPhoneContacts(mController.new HandleContactsResultHook(mPhoneContactsResultListener),
                        isNeedRecentContacts, getContactslistener);
            }
        }.execute();
    }

    /**
     * Empties the manager's raw contact list on the background thread before getTaoDataByContact
     * runs on the main thread; the listener always ends with onCanceled here, never onSuccessed,
     * even though tao data is still requested.
     */
    public void getTaoFriendWithoutPermission(final Activity activity){
        final ContactsListController.PhoneContactsResultListenerWrapper wrapper= mController.new PhoneContactsResultListenerWrapper(mPhoneContactsResultListener);
        wrapper.onStarted();
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                if (isNeedRecentContacts) {
                    mController.initRecentMember(getRecentMsgbox(activity, 10));
                }
                mContactsMgr.clearRawContactsList();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                mController.getTaoDataByContact();

                LocalLog.i(TAG, "getPhoneContactsWithoutPermission onPostExecute 3");
                wrapper.onCanceled();
            }
        }.execute();
    }
    
    /**
     * Overload chain: this form gives an unsorted list, and the three-argument form adds the
     * current recentContactsType.
     */
    private List<RecentMember> getRecentMsgbox(Activity activity, int maxcount) {
        return getRecentMsgbox(activity, maxcount, false);
    }
    
    private List<RecentMember> getRecentMsgbox(Activity activity, int maxcount, boolean needSortRecent){
        return getRecentMsgbox(activity, recentContactsType, maxcount, needSortRecent);
    }
    
    private List<RecentMember> getRecentMsgbox(Activity activity, int type, int maxcount, boolean needSortRecent) {
        // Queries MessageBox for the logged-in nick; a null result is logged and turns into an
        // empty list, not null.
        List<MessageBoxShareContact> msgContacts = MessageBox.getRecentContacts(Login.getNick(), type, maxcount, activity);
        List<RecentMember> recentMemberList = new ArrayList<RecentMember>();
        if (null == msgContacts) {
            LocalLog.i(TAG, "getRecentMsgbox: no msgContacts");
        } else {
            LocalLog.i(TAG, "getRecentMsgbox: msgContacts.size=" + msgContacts.size());
            RecentMember recentMember = null;
            for (MessageBoxShareContact msgContact:msgContacts) {
                // Built before the null check, so the object for a skipped entry is simply
                // discarded.
                recentMember = new RecentMember();
                if (null == msgContact) {
                    LocalLog.i(TAG, "getRecentMsgbox: this msgContact is null");
                    continue;
                }
                // Type 1 needs a userId and types 2 and 4 need a ccode, otherwise the entry is
                // skipped; any other type is kept without either id and without a taoFriendName.
                if (msgContact.getContactType() == 1) {
                    if (TextUtils.isEmpty(msgContact.getUserId())) {
                        LocalLog.i(TAG, "getRecentMsgbox: this msgContact user userid is null, name is:" + msgContact.getDisplayName());
                        continue;
                    }
                    recentMember.setUserId(msgContact.getUserId());
                    recentMember.setTaoFriendName(msgContact.getDisplayName());
                } else if (msgContact.getContactType() == 2 || msgContact.getContactType() == 4) {
                    if (TextUtils.isEmpty(msgContact.getCcode())) {
                        LocalLog.i(TAG, "getRecentMsgbox: this msgContact group ccode is null, name is:" + msgContact.getDisplayName());
                        continue;
                    }
                    recentMember.setCcode(msgContact.getCcode());
                    recentMember.setRecordNum(msgContact.getRecordNum());
                    // For group entries the friend name is the member count plus a suffix, e.g.
                    // recordNum 5 gives "5" followed by that suffix.
                    recentMember.setTaoFriendName(msgContact.getRecordNum() + "人");
                }
                recentMember.setName(msgContact.getDisplayName());
                recentMember.setType(msgContact.getContactType());
                // A fixed default image URL is used when the contact has no head URL, so headUrl
                // is never left empty.
                if (TextUtils.isEmpty(msgContact.getHeadUrl())) {
                    recentMember.setHeadUrl("http://gw.alicdn.com/tfscom/TB1R7JxIpXXXXXDXpXXazxJIVXX-144-144.png");
                } else {
                	recentMember.setHeadUrl(msgContact.getHeadUrl());
                }
                recentMember.setTimeStamp(msgContact.getUpdateTime());
                // Every recent member is marked with taoFlag "true", whatever its type.
                recentMember.setTaoFlag("true");
                recentMember.setTaoFriend(msgContact.isFriend());
                recentMemberList.add(recentMember);

                LocalLog.i(TAG, "getRecentMsgbox: " +
                        "this msgContact: userId=" + msgContact.getUserId() +
                        " name=" + msgContact.getDisplayName() +
                        " time=" + msgContact.getUpdateTime() +
                        "  headUrl=" + msgContact.getHeadUrl());
            }
            // Only getAllRecentMember asks for sorting; the order comes from RecentMember's own
            // compareTo.
            if (needSortRecent) Collections.sort(recentMemberList);
        }
        return recentMemberList;
    }
    
    /**
     * Returns null, not an empty list, when activity is null; otherwise up to maxcount contacts of
     * recentContactsType, sorted.
     */
    public List<RecentMember> getAllRecentMember(Activity activity, int maxcount) {
        if (null != activity) {
            List<RecentMember> allList = getRecentMsgbox(activity, maxcount, true);
            return allList;
        } else {
            return null;
        }
    }
    
}
