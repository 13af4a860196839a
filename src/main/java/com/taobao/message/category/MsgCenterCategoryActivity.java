/*
 * Hosts the message-center category screen. onCreate sets the page name, runs the base activity
 * setup, inflates the layout, shows the action bar and then marks the intent's "onTab" extra
 * false. When onLoaded is called, a MsgCenterCategoryFragment with its return view made visible is
 * added into the container view. Each method first checks the static $ipChange hook; when the hook
 * is set, the method hands the call to it and skips its own body, and ipc$super lets that hook
 * reach the superclass onCreate and onDestroy.
 */
package com.taobao.message.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;

public class MsgCenterCategoryActivity extends MessageBaseActivity {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // Set before calling super.onCreate, so the name is already in place by the time the base
        // class's onCreate runs.
        setUTPageName("Page_MsgCenter");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);
        configActionBar();

        // Stored on the activity's own intent after layout setup, so any later reader of
        // getIntent() sees onTab as false.
        this.getIntent().putExtra("onTab", false);
    }

    public void configActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("configActionBar.()V", new Object[]{this});
            return;
        }

        // getSupportActionBar returns null when the theme provides no action bar, so show is only
        // called when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    @Override
    public void onLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoaded.()V", new Object[]{this});
            return;
        }

        MsgCenterCategoryFragment fragment = new MsgCenterCategoryFragment();
        fragment.setReturnViewVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // transaction may then be lost on restore; the fragment is added rather than replaced, so
        // each call to onLoaded adds another instance.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this})).booleanValue();
        }

        // Without the hook, this screen always asks for login.
        return true;
    }

    @Override
    public boolean isImmersiveStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isImmersiveStatus.()Z", new Object[]{this})).booleanValue();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
    }

    // Routes hot-patch calls to the superclass implementations.
    public static Object ipc$super(MsgCenterCategoryActivity activity, String name, Object... args)
            throws InstantReloadException {
        // The switch keys on name.hashCode(); a name matching neither case raises
        // InstantReloadException with the name and its hash, and the matched cases return null
        // because both superclass methods are void.
        switch (name.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/message/category/MsgCenterCategoryActivity"));
        }
        return null;
    }

    /**
     * A static method such as ipc$super cannot call super on an instance, so these private bridges
     * do it for it.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
