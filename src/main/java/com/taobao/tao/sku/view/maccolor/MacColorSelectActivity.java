/*
 * Hosts one MacColorSelectFragment in the fl_category_select container and passes it the launching
 * intent's extras as its arguments. The fragment is tagged COLOR_SELECT, so a recreated activity
 * finds and keeps the restored instance instead of adding a second one. Each back press goes to
 * the fragment first.
 */
package com.taobao.tao.sku.view.maccolor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class MacColorSelectActivity extends FragmentActivity {

    public static transient volatile IpChange $ipChange;
    /**
     * Held so that onBackPressed can ask the fragment first; it is null until onCreate sets it.
     */
    private MacColorSelectFragment selectFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taosku_mac_color_select_container);

        // A restored fragment is reused; otherwise a new one is made. replace swaps out whatever the container
        // already holds.
        if (savedInstanceState != null) {
            selectFragment = (MacColorSelectFragment) getSupportFragmentManager().findFragmentByTag("COLOR_SELECT");
            if (selectFragment != null) {
                return;
            }
        }
        selectFragment = new MacColorSelectFragment();

        Intent intent = getIntent();
        if (intent != null) {
            // getExtras may return null, in which case the fragment gets no arguments.
            selectFragment.setArguments(intent.getExtras());
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_category_select, selectFragment, "COLOR_SELECT");
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the transaction can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // A true result means the fragment consumed the press; otherwise FragmentActivity's own
        // handling runs.
        if (selectFragment != null && selectFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    // Routes super calls of hot-patched methods.
    public static Object ipc$super(MacColorSelectActivity activity, String s, Object... os)
            throws InstantReloadException {
        // Two names are matched by the hash of s, and any other name throws
        // InstantReloadException.
        switch (s.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) os[0]);
                break;
            case 143326307:
                activity.super$onBackPressed();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/tao/sku/view/maccolor/MacColorSelectActivity"));
        }
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
