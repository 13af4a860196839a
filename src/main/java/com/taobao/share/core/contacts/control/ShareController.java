/*
 * Loads the contacts a share panel lists: recent message-box contacts and, once the user agrees,
 * phone contacts. All of them are held in a ContactsListController built over the shared
 * ContactsMgr. Call setResultListener before any load, because each load wraps whatever listener
 * the field holds at that moment. getPhoneContactsWithPermission checks a per-key upload tag and
 * either shows a consent dialog or loads at once. Each load path fills recent members on a
 * background AsyncTask, then back on the main thread either syncs phone contacts or fetches data
 * by contact. release drops the dialog, the context and the registered listeners.
 */
package com.taobao.share.core.contacts.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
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
import com.taobao.orange.OrangeConfig;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.tao.msgcenter.MessageBox;
import com.taobao.tao.msgcenter.aidl.MessageBoxShareContact;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.core.ShareErrorLogger;

public class ShareController implements IContactsDataControl {

    /**
     * Whenever this static hook is non-null, each method here and in the anonymous classes hands
     * its receiver and arguments to ipc$dispatch and returns that result instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These three mode values are meant for setMode, which passes its argument unchanged to the
     * list controller's setOnlyMode.
     */
    public static final int NORMAL_MODE = 0;
    public static final int ONLY_TAOFLAG_MODE = 1;
    public static final int ONLY_TAOFRIEND_MODE = 2;

    /**
     * Filled by queryRecentMembers on a background thread with the latest
     * MessageBox.getRecentContacts result; if that call throws, the field keeps whatever it held
     * before.
     */
    private List<MessageBoxShareContact> msgContacts;
    /**
     * The consent dialog currently on screen or last shown; it is rebuilt on each permission
     * request and nulled by release.
     */
    private Dialog permissionDialog;
    private ContactsMgr contactsMgr;
    /**
     * Used only to read and write the per-key upload tag; release sets it to null.
     */
    private Context context;
    private ContactsListController listController;
    /**
     * Stored so each load can build a fresh PhoneContactsResultListenerWrapper and
     * HandleContactsResultHook around it.
     */
    private PhoneContactsResultListener resultListener;
    /**
     * Starts true; when false, the load paths skip recent members and pass false as the recent
     * flag to syncGetPhoneContacts.
     */
    private boolean recentEnabled;

    /**
     * The manager and the list controller are built from the application context, so the given
     * context is needed only for the upload-tag calls.
     */
    public ShareController(Context context) {
        this.context = context;
        contactsMgr = ContactsMgr.instance(context.getApplicationContext());
        listController = new ContactsListController(context.getApplicationContext(), contactsMgr);
        recentEnabled = true;
    }

    /**
     * Keeps the listener for later wrappers and also registers it on the list controller; release
     * later unregisters it by passing null.
     */
    public void setResultListener(final PhoneContactsResultListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/contacts/module/PhoneContactsResultListener;)V", new Object[]{this, listener});
            return;
        }
        this.resultListener = listener;
        this.listController.registerPhoneContactsResultListener(listener);
    }

    public void setTaoFlagGetterListener(final TaoFlagGetterListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/contacts/module/TaoFlagGetterListener;)V", new Object[]{this, listener});
            return;
        }
        this.listController.registerTaoFlagGetterListener(listener);
    }

    /**
     * Both getters delegate to the list controller; the Safe variant is the one not marked
     * deprecated and is typed as a List.
     */
    @Deprecated
    public ArrayList<ContactMember> getContactsList() {
        final IpChange ipChange = $ipChange;
        return (ArrayList<ContactMember>)((ipChange != null) ? ipChange.ipc$dispatch("a.()Ljava/util/ArrayList;", new Object[] { this }) : this.listController.getContactsList());
    }

    public List<ContactMember> getContactsListSafe() {
        final IpChange ipChange = $ipChange;
        return (List<ContactMember>)((ipChange != null) ? ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[] { this }) : this.listController.getContactsListSafe());
    }

    /**
     * The flag is read when each background task runs, not when the load is requested, so a change
     * made during a load can affect that load.
     */
    public void setRecentEnabled(final boolean enabled) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, enabled });
            return;
        }
        this.recentEnabled = enabled;
    }

    /**
     * Pass NORMAL_MODE, ONLY_TAOFLAG_MODE or ONLY_TAOFRIEND_MODE; no range check happens here.
     */
    public void setMode(final int onlyMode) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[] { this, onlyMode });
            return;
        }
        this.listController.setOnlyMode(onlyMode);
    }

    public int getRecentCount() {
        final IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("c.()I", new Object[] { this })).intValue() : this.listController.getRecentCount();
    }

    public HashMap<String, Integer> getAlphaIndex() {
        final IpChange ipChange = $ipChange;
        return (HashMap<String, Integer>)((ipChange != null) ? ipChange.ipc$dispatch("d.()Ljava/util/HashMap;", new Object[] { this }) : this.listController.getAlphaIndex());
    }

    public ConcurrentHashMap<String, String> getUserLogoMap() {
        final IpChange ipChange = $ipChange;
        return (ConcurrentHashMap<String, String>)((ipChange != null) ? ipChange.ipc$dispatch("e.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[] { this }) : this.listController.getUserLogoMap());
    }

    public ContactsListController getListController() {
        final IpChange ipChange = $ipChange;
        return (ContactsListController)((ipChange != null) ? ipChange.ipc$dispatch("f.()Lcom/taobao/contacts/common/ContactsListController;", new Object[] { this }) : this.listController);
    }

    /**
     * Hands the shared members to the list controller, which keeps the recent-share record.
     */
    public void saveRecentShare(final ArrayList<ContactMember> list) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[] { this, list });
            return;
        }
        this.listController.saveRecentShare(list);
    }

    @Override
    public void getPhoneContactsWithPermission(final String uploadKey, final Activity activity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getPhoneContactsWithPermission.(Ljava/lang/String;Landroid/app/Activity;)V", new Object[] { this, uploadKey, activity });
            return;
        }
        final ContactsListController.PhoneContactsResultListenerWrapper phoneContactsResultListenerWrapper = this.listController.new PhoneContactsResultListenerWrapper(this.resultListener);
        // The loaded list is not read here; finishing only makes the wrapper report success.
        final GetContactsListener getContactsListener = new GetContactsListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGetContactsFinish(final ArrayList<ContactRawMember> list) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onGetContactsFinish.(Ljava/util/ArrayList;)V", new Object[] { this, list });
                    return;
                }
                phoneContactsResultListenerWrapper.onSuccessed();
            }
        };
        // If the tag for this key is not true, a dialog is shown and the load waits for a button
        // press; otherwise the flow continues to getPhoneContacts.
        if (!ContactUtils.getUserUploadTag(this.context, uploadKey)) {
            // The dialog is built again on every call, so its callbacks use this call's key,
            // activity and listener.
            if (this.permissionDialog != null) {
                if (this.permissionDialog.isShowing()) {
                    this.permissionDialog.dismiss();
                }
                this.permissionDialog = null;
            }
            if (this.permissionDialog == null) {
                this.permissionDialog = new TBMaterialDialog.Builder(activity).title(R.string.dialog_contacts_title).content("\u542f\u7528\u540e\u5c31\u53ef\u4ee5\u65b9\u4fbf\u7684\u6dfb\u52a0\u624b\u673a\u901a\u8baf\u5f55\u670b\u53cb\u5e76\u5206\u4eab\u5b9d\u8d1d\u5566\uff01").positiveText("\u542f\u7528").positiveType(TBButtonType.NORMAL).onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(final TBMaterialDialog tbMaterialDialog, final DialogAction dialogAction) {
                        final IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[] { this, tbMaterialDialog, dialogAction });
                            return;
                        }
                        // On accept, the wrapper reports start, the click is logged and the tag is
                        // stored as true, so a later call with the same key skips the dialog; the
                        // load then runs the same two steps as getPhoneContacts.
                        phoneContactsResultListenerWrapper.onStarted();
                        TBS.d.a(CT.Button, "ContactsInputYes");
                        ContactUtils.recordUserUploadTag(ShareController.this.context, uploadKey, true);
                        new AsyncTask<Void, Integer, Void>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public Void doInBackground(final Void... params) {
                                final IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    return (Void)ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[] { this, params });
                                }
                                // Up to 10 recent members are queried off the main thread because
                                // queryRecentMembers makes a blocking message-box request.
                                if (ShareController.this.recentEnabled) {
                                    ShareController.this.listController.initRecentMember(ShareController.this.getRecentMembers(activity, 10));
                                }
                                return null;
                            }

                            @Override
                            public void onPostExecute(final Void result) {
                                final IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("a.(Ljava/lang/Void;)V", new Object[] { this, result });
                                    return;
                                }
                                // onPostExecute runs on the main thread after doInBackground, so
                                // the phone sync starts only once the recent members are set on
                                // the controller; the hook wraps the listener the field holds at
                                // this point.
                                ShareController.this.contactsMgr.syncGetPhoneContacts(ShareController.this.listController.new HandleContactsResultHook(ShareController.this.resultListener), ShareController.this.recentEnabled, getContactsListener);
                            }
                        }.execute(new Void[0]);
                    }
                }).negativeText("\u53d6\u6d88").negativeType(TBButtonType.NORMAL).onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(final TBMaterialDialog tbMaterialDialog, final DialogAction dialogAction) {
                        final IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[] { this, tbMaterialDialog, dialogAction });
                            return;
                        }
                        // On decline, the tag is stored as false and a load runs that includes
                        // recent members but no phone contacts.
                        TBS.d.a(CT.Button, "ContactsInputNo");
                        ContactUtils.recordUserUploadTag(ShareController.this.context, uploadKey, false);
                        ShareController.this.getPhoneContactsWithoutPermission(activity);
                    }
                }).build();
            }
            // Back can dismiss the dialog, but a touch outside it cannot.
            this.permissionDialog.setCancelable(true);
            this.permissionDialog.setCanceledOnTouchOutside(false);
            this.permissionDialog.show();
            // Returning here keeps the direct load below from running while the dialog waits for
            // an answer.
            TBS.a_2.a("Contacts", CT.Button, "ContactsInput");
            return;
        }
        this.getPhoneContacts(activity);
    }

    @Override
    public void getPhoneContacts(final Activity activity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getPhoneContacts.(Landroid/app/Activity;)V", new Object[] { this, activity });
            return;
        }
        final ContactsListController.PhoneContactsResultListenerWrapper phoneContactsResultListenerWrapper = this.listController.new PhoneContactsResultListenerWrapper(this.resultListener);
        final GetContactsListener getContactsListener = new GetContactsListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGetContactsFinish(final ArrayList<ContactRawMember> list) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onGetContactsFinish.(Ljava/util/ArrayList;)V", new Object[] { this, list });
                    return;
                }
                phoneContactsResultListenerWrapper.onSuccessed();
            }
        };
        phoneContactsResultListenerWrapper.onStarted();
        // Step one, in the background, sets recent members; step two, on the main thread, asks the
        // manager to sync phone contacts and reports success through the finish listener.
        new AsyncTask<Void, Integer, Void>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Void doInBackground(final Void... params) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Void)ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[] { this, params });
                }
                if (ShareController.this.recentEnabled) {
                    ShareController.this.listController.initRecentMember(ShareController.this.getRecentMembers(activity, 10));
                }
                return null;
            }

            @Override
            public void onPostExecute(final Void result) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Void;)V", new Object[] { this, result });
                    return;
                }
                ShareController.this.contactsMgr.syncGetPhoneContacts(ShareController.this.listController.new HandleContactsResultHook(ShareController.this.resultListener), ShareController.this.recentEnabled, getContactsListener);
            }
        }.execute(new Void[0]);
    }

    /**
     * Used after the user declines: recent members are still loaded, but the manager's raw phone
     * contact list is cleared and the wrapper ends with onCanceled instead of onSuccessed.
     */
    public void getPhoneContactsWithoutPermission(final Activity activity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[] { this, activity });
            return;
        }
        final ContactsListController.PhoneContactsResultListenerWrapper phoneContactsResultListenerWrapper = this.listController.new PhoneContactsResultListenerWrapper(this.resultListener);
        phoneContactsResultListenerWrapper.onStarted();
        new AsyncTask<Void, Integer, Void>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Void doInBackground(final Void... params) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Void)ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[] { this, params });
                }
                if (ShareController.this.recentEnabled) {
                    ShareController.this.listController.initRecentMember(ShareController.this.getRecentMembers(activity, 10));
                }
                // Runs after the recent members are set, in the same background task, so the
                // main-thread step sees an emptied raw list.
                ShareController.this.contactsMgr.clearRawContactsList();
                return null;
            }

            @Override
            public void onPostExecute(final Void result) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Void;)V", new Object[] { this, result });
                    return;
                }
                // Tao data is fetched by contact before the cancel is reported, so listeners hear
                // onCanceled only after that fetch is requested.
                ShareController.this.listController.getTaoDataByContact();
                TLog.logi("ShareController", "getPhoneContactsWithoutPermission onPostExecute 3");
                phoneContactsResultListenerWrapper.onCanceled();
            }
        }.execute(new Void[0]);
    }

    /**
     * Every caller passes 10 as count; the flag sent on to queryRecentMembers is always false.
     */
    private List<RecentMember> getRecentMembers(final Activity activity, final int count) {
        final IpChange ipChange = $ipChange;
        return (List<RecentMember>)((ipChange != null) ? ipChange.ipc$dispatch("a.(Landroid/app/Activity;I)Ljava/util/List;", new Object[] { this, activity, count }) : this.queryRecentMembers(activity, count, false));
    }

    /**
     * Converts message-box contacts into RecentMember entries and never returns null: a failed or
     * empty query gives an empty list.
     */
    private List<RecentMember> queryRecentMembers(final Activity activity, final int count, final boolean flag) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<RecentMember>)ipChange.ipc$dispatch("a.(Landroid/app/Activity;IZ)Ljava/util/List;", new Object[] { this, activity, count, flag });
        }
        List<RecentMember> list = null;
        collect: {

            try {
                // The user id comes from the share adapter's login; the fixed argument 3 and count
                // are passed through to MessageBox unchanged.
                this.msgContacts = MessageBox.getRecentContacts(ShareBizAdapter.getInstance().getLogin().getUserId(), 3, count, activity);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            list = new ArrayList<RecentMember>();
            if (this.msgContacts == null) {
                TLog.logi("ShareController", "getRecentMsgbox: no msgContacts");
                // Leaves the labelled block early, so the empty list made just above is returned.
                break collect;
            }
            TLog.logi("ShareController", "getRecentMsgbox: msgContacts.size=" + this.msgContacts.size());
            // contact types listed in this config are left out
            final String config = OrangeConfig.getInstance().getConfig("android_share", "recentContactsSkipType", "");
            // Null entries and entries of a skipped type are dropped; type 1 needs a user id and
            // types 2 and 4 need a ccode, or the entry is dropped.
            for (final MessageBoxShareContact messageBoxShareContact : this.msgContacts) {
                final RecentMember recentMember = new RecentMember();
                if (messageBoxShareContact == null) {
                    TLog.logi("ShareController", "getRecentMsgbox: this msgContact is null");
                    continue;
                }
                else if (Arrays.asList(config.split("\\D+")).contains(String.valueOf(messageBoxShareContact.getContactType()))) {
                    ShareErrorLogger.b("ShareController", "getRecentMsgbox: this msgContact is skipTypes type:" + messageBoxShareContact.getContactType());
                    continue;
                }
                else if (messageBoxShareContact.getContactType() == 1) {
                    if (TextUtils.isEmpty(messageBoxShareContact.getUserId())) {
                        TLog.logi("ShareController", "getRecentMsgbox: this msgContact user userid is null, name is:" + messageBoxShareContact.getDisplayName());
                        continue;
                    }
                    recentMember.setUserId(messageBoxShareContact.getUserId());
                    recentMember.setTaoFriendName(messageBoxShareContact.getDisplayName());
                }
                else if (messageBoxShareContact.getContactType() == 2 || messageBoxShareContact.getContactType() == 4) {
                    if (TextUtils.isEmpty(messageBoxShareContact.getCcode())) {
                        TLog.logi("ShareController", "getRecentMsgbox: this msgContact group ccode is null, name is:" + messageBoxShareContact.getDisplayName());
                        continue;
                    }
                    recentMember.setCcode(messageBoxShareContact.getCcode());
                    recentMember.setRecordNum(messageBoxShareContact.getRecordNum());
                    recentMember.setTaoFriendName(messageBoxShareContact.getRecordNum() + "\u4eba");
                }
                // Every entry that gets this far, including types other than 1, 2 and 4, gets
                // these common fields.
                recentMember.setName(messageBoxShareContact.getDisplayName());
                recentMember.setType(messageBoxShareContact.getContactType());
                recentMember.setShareChannel(messageBoxShareContact.getShareChannel());
                // An empty head URL is replaced by a fixed default image URL.
                if (TextUtils.isEmpty(messageBoxShareContact.getHeadUrl())) {
                    recentMember.setHeadUrl("http://images.example/default-head-144-144.png");
                }
                else {
                    recentMember.setHeadUrl(messageBoxShareContact.getHeadUrl());
                }
                recentMember.setTimeStamp(messageBoxShareContact.getUpdateTime());
                // Every kept entry is marked as a Tao friend with the string flag "true".
                recentMember.setTaoFlag("true");
                recentMember.setTaoFriend(true);
                list.add(recentMember);
                TLog.logi("ShareController", "getRecentMsgbox: this msgContact: userId=" + messageBoxShareContact.getUserId() + " name=" + messageBoxShareContact.getDisplayName() + " time=" + messageBoxShareContact.getUpdateTime() + "  headUrl=" + messageBoxShareContact.getHeadUrl());
                // Although set after add, this still reaches the listed entry, since the list
                // holds the same object.
                recentMember.setBizSubType(messageBoxShareContact.getBizSubType());
            }
        }
        return list;
    }

    /**
     * Dismisses the consent dialog, clears the context and unregisters both controller listeners.
     * Tasks already running still call back through their own wrappers and hooks.
     */
    public void release() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[] { this });
            return;
        }
        // The dialog is dismissed before being dropped so it does not stay on screen without an
        // owner field.
        if (this.permissionDialog != null) {
            if (this.permissionDialog.isShowing()) {
                this.permissionDialog.dismiss();
            }
            this.permissionDialog = null;
        }
        this.context = null;
        // Passing null to both register calls unregisters the listeners given through
        // setResultListener and setTaoFlagGetterListener.
        if (this.listController != null) {
            this.listController.registerPhoneContactsResultListener(null);
            this.listController.registerTaoFlagGetterListener(null);
        }
    }
}
