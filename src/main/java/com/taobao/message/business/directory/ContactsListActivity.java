/*
 * Hosts the contacts list screen. onCreate inflates the layout, sets a fixed action bar title and
 * attaches a ContactsListFragment to the router container, and onActivityResult passes results on
 * to that fragment. onResume reapplies the normal festival action bar style and reports the page
 * name to UTAnalytics. Every method first checks the static $ipChange field: when it is set, the
 * call goes to ipc$dispatch with the method's signature string and the method's own body is
 * skipped, and ipc$super lets that dispatched code reach the superclass versions.
 */
package com.taobao.message.business.directory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.taobao.TBActionBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.festival.FestivalMgr;
import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;
import com.ut.mini.UTAnalytics;

public class ContactsListActivity extends MessageBaseActivity {
    /**
     * Names for UTAnalytics tracking. Only UT_PAGE_TAG is read in this class; the button names are
     * not used here.
     */
    public static final String UT_BUTTON_GROUP_TALK = "GroupTalk";
    public static final String UT_BUTTON_MY_FOCUS = "MyFocus";
    public static final String UT_BUTTON_PHONE_CONTACTS = "MyPhoneContacts";
    public static final String UT_BUTTON_SHOP_GUIDE = "ShopGuide";
    public static final String UT_BUTTON_TAO_FRIENDS = "TaoFriends";
    public static final String UT_BUTTON_TAO_SMALL = "TaoSmall";
    public static final String UT_PAGE_TAG = "Page_ContactsList";
    private Fragment mFragment;
    private static final String TAG = "msgcenter:" + ContactsListActivity.class.getSimpleName();
    /**
     * Every method below forwards its call here when this is non-null. It is volatile, so a value
     * set on one thread is seen by all threads.
     */
    public static volatile transient IpChange $ipChange;

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_contacts_list);
        // The title is an escaped string literal, not a string resource, so it does not follow the
        // device locale.
        getSupportActionBar().setTitle("\u901a\u8baf\u5f55");
        // The fragment is kept in a field so onActivityResult can reach it. A restored instance is
        // reused; otherwise a new one is added.
        this.mFragment = getSupportFragmentManager().findFragmentById(R.id.contacts_list_router_container);
        if (this.mFragment == null) {
            this.mFragment = new ContactsListFragment();
            // commitAllowingStateLoss lets the add run even after state is saved. If the fragment
            // is then lost, findFragmentById returns null on the next onCreate and a new one is
            // added.
            getSupportFragmentManager().beginTransaction().add(R.id.contacts_list_router_container, this.mFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // This runs on every resume, so the style and page name are set again whenever another
        // screen was on top.
        FestivalMgr.getInstance().applyActionBarStyle(this, TBActionBar.ActionBarStyle.NORMAL);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, UT_PAGE_TAG);
    }

    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this})).booleanValue();
        }
        // Without a dispatcher this always returns true, so the base class always sees this screen
        // as needing login.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
        } else if (this.mFragment != null) {
            this.mFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    // Routes hot-patched code to the superclass implementations by method signature.
    public static Object ipc$super(ContactsListActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Matches on the hash of the method name and calls a private super$ bridge for each case,
        // because a static method cannot call super itself. A name not listed throws with the name
        // and its hash.
        switch (methodName.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/business/directory/ContactsListActivity"));
        }
        return null;
    }

    /**
     * These bridges let the static ipc$super reach the superclass onResume and onCreate, bypassing
     * this class's overrides.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
