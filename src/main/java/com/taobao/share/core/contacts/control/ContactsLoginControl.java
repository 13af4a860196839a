/*
 * Gates a contacts screen behind login, deciding whether to import phone contacts, show a share
 * page, or ask the user to log in. The constructor registers a login broadcast receiver and binds
 * the flipper and share button. startContactsFlow picks the first step, and login results come
 * back through the receiver into onLoginAction, which either imports contacts or finishes the
 * activity. Both import paths notify the optional listener before handing off to the data control.
 * unregisterReceiver should be the last call, since it also drops the activity reference.
 */
package com.taobao.share.core.contacts.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.contacts.common.ContactUtils;
import com.taobao.contacts.common.IContactsDataControl;
import com.taobao.homeai.R;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

public class ContactsLoginControl {
    /**
     * When this is non-null, every method hands its arguments to ipc$dispatch and skips its own
     * body; the comments below describe the body that runs when it is null.
     */
    public static transient volatile IpChange $ipChange;

    private static String logTag = "ContactsLoginControl";
    private ViewFlipper flipper;
    private Button shareButton;
    private Activity activity;
    private Context appContext;
    /**
     * Selects the flow: true gates import on the per-user upload tag and the share page, false
     * imports through the permission-checking data control call.
     */
    private boolean directMode;
    private IContactsDataControl dataControl;
    private ContactsLoginBroadcastReceiver receiver;
    private LoginControlListener listener;
    /**
     * When true, the activity is finished later if the user is still not logged in.
     */
    private boolean pendingFinish = false;

    /**
     * These static accessors let the share button's anonymous listener reach private state and
     * methods of the enclosing instance.
     */
    public static Context getAppContext(ContactsLoginControl contactsLoginControl) {
        return contactsLoginControl.appContext;
    }

    public static void importContactsFor(ContactsLoginControl contactsLoginControl, Activity activity2) {
        contactsLoginControl.importPhoneContacts(activity2);
    }

    public static String getControlUserId(ContactsLoginControl contactsLoginControl) {
        return contactsLoginControl.getUserId();
    }

    public static Activity getControlActivity(ContactsLoginControl contactsLoginControl) {
        return contactsLoginControl.activity;
    }

    /**
     * The activity must already hold a layout with contacts_frame_flipper and shareContacts,
     * because bindViews calls setOnClickListener on the looked-up button and a null result would
     * throw.
     */
    public ContactsLoginControl(Activity activity2, boolean z, IContactsDataControl iContactsDataControl) {
        this.activity = activity2;
        this.appContext = activity2.getApplicationContext();
        this.directMode = z;
        this.dataControl = iContactsDataControl;
        registerReceiver();
        bindViews();
    }

    private void registerReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Creates the receiver only once, so the same instance is the one later passed to
            // unregisterLoginReceiver.
            if (this.receiver == null) {
                this.receiver = new ContactsLoginBroadcastReceiver();
            }
            ShareBizAdapter.getInstance().getLogin().registerLoginReceiver(this.receiver);
            return;
        }
        ipChange.ipc$dispatch("d.()V", new Object[]{this});
    }

    public void setListener(LoginControlListener loginControlListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.listener = loginControlListener;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/share/core/contacts/control/b;)V", new Object[]{this, loginControlListener});
        }
    }

    public void unregisterReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Call this only when the screen is going away, because the flow and login handlers
            // dereference activity afterwards.
            this.activity = null;
            if (this.receiver != null) {
                ShareBizAdapter.getInstance().getLogin().unregisterLoginReceiver(this.receiver);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    public void startContactsFlow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Trace: in direct mode, a logged-in user with the upload tag set imports at once,
            // while a missing tag or a logged-out user sees the share page. Otherwise, a logged-in
            // user gets the permission import and a logged-out user triggers login, whose result
            // arrives through onLoginAction.
            if (this.directMode) {
                if (ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                    if (ContactUtils.getUserUploadTag(this.appContext, getUserId())) {
                        importPhoneContacts(this.activity);
                    } else {
                        showSharePage();
                    }
                } else {
                    showSharePage();
                }
            } else if (ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                importPhoneContactsWithPermission(this.activity);
            } else {
                ShareBizAdapter.getInstance().getLogin().login(true);
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    private void bindViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.flipper = (ViewFlipper) this.activity.findViewById(R.id.contacts_frame_flipper);
            this.shareButton = (Button) this.activity.findViewById(R.id.shareContacts);
            // When logged in, the click stores the upload tag as true before importing, so a later
            // direct-mode startContactsFlow skips the share page. When logged out, it starts
            // login, and onLoginAction finishes the job after success.
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null) {
                        TBS.a_2.a(CT.Button, "ClickContactsShareButton");
                        if (ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                            ContactUtils.recordUserUploadTag(ContactsLoginControl.getAppContext(ContactsLoginControl.this), ContactsLoginControl.getControlUserId(ContactsLoginControl.this), true);
                            ContactsLoginControl.importContactsFor(ContactsLoginControl.this, ContactsLoginControl.getControlActivity(ContactsLoginControl.this));
                            return;
                        }
                        ShareBizAdapter.getInstance().getLogin().login(true);
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("e.()V", new Object[]{this});
    }

    private void showSharePage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            TBS.a_2.b("Page_Contacts", CT.Button, "ContactsShareButton");
            // The flipper layout must have a child at index 1, the page holding the share button.
            this.flipper.setDisplayedChild(1);
            return;
        }
        ipChange.ipc$dispatch("f.()V", new Object[]{this});
    }

    private void importPhoneContacts(Activity activity2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The listener hears about success before the contacts fetch starts, and both the
            // listener and the data control may be absent.
            if (this.listener != null) {
                this.listener.onLoginControlSuccessed();
            }
            if (this.dataControl != null) {
                this.dataControl.getPhoneContacts(activity2);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity2});
    }

    private void importPhoneContactsWithPermission(Activity activity2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (this.listener != null) {
                this.listener.onLoginControlSuccessed();
            }
            if (this.dataControl != null) {
                // Unlike importPhoneContacts, it passes the current user id along with the
                // activity.
                this.dataControl.getPhoneContactsWithPermission(getUserId(), activity2);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this, activity2});
    }

    public void finishIfLoginAborted() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Finishes only when a finish is pending and the user is still logged out. For
            // example, a cancel sets the flag, but a login before this call resets it and keeps
            // the screen open.
            if (!this.pendingFinish || ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                this.pendingFinish = false;
                return;
            }
            TLog.logd(logTag, logTag + " islogin finish");
            this.activity.finish();
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    public void onLoginAction(LoginAction loginAction) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // A null action is ignored entirely.
            if (loginAction != null) {
                // In direct mode, any non-null action received while logged in sets the upload
                // tag, before the switch runs.
                if (this.directMode && ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                    ContactUtils.recordUserUploadTag(this.appContext, getUserId(), true);
                }
                switch (loginAction) {
                    case NOTIFY_LOGIN_SUCCESS:
                        this.pendingFinish = false;
                        // A success broadcast is acted on only if the login state agrees with it.
                        if (!ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                            return;
                        }
                        if (this.directMode) {
                            importPhoneContacts(this.activity);
                            return;
                        } else {
                            importPhoneContactsWithPermission(this.activity);
                            return;
                        }
                    case NOTIFY_LOGIN_CANCEL:
                        // The flag stays set so a later finishIfLoginAborted can close the screen.
                        // The activity is finished right away only when logged out, and the log
                        // line runs either way.
                        this.pendingFinish = true;
                        if (!ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                            this.activity.finish();
                        }
                        TLog.logd(getClass().getSimpleName(), "login cancel . finish self.");
                        return;
                    case NOTIFY_LOGIN_FAILED:
                    case NOTIFY_LOGOUT:
                        // Failure and logout take the same path as cancel: a pending finish, plus
                        // an immediate finish while logged out.
                        this.pendingFinish = true;
                        if (!ShareBizAdapter.getInstance().getLogin().isLoggedIn()) {
                            this.activity.finish();
                        }
                        TLog.logd(getClass().getSimpleName(), "login failed or logout and sid is null . finish self.");
                        return;
                    default:
                        return;
                }
            } else {
                return;
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/share/core/contacts/base/LoginAction;)V", new Object[]{this, loginAction});
        }
    }

    private String getUserId() {
        IpChange ipChange = $ipChange;
        // Asks the login service on every call, so the id reflects the current login state rather
        // than a cached one.
        return ipChange == null ? ShareBizAdapter.getInstance().getLogin().getUserId() : (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
    }

    public class ContactsLoginBroadcastReceiver extends BroadcastReceiver {
        public static transient volatile IpChange $ipChange;

        public ContactsLoginBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null) {
                if (intent != null) {
                    // The action string must exactly match a LoginAction constant name: any other
                    // string makes valueOf throw IllegalArgumentException, and a null action
                    // throws NullPointerException.
                    ContactsLoginControl.this.onLoginAction(LoginAction.valueOf(intent.getAction()));
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        }
    }
}
