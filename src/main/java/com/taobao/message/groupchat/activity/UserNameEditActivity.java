/*
 * Hosts UserNameEditFragment in a single-container layout, with an up arrow in the action bar that
 * closes the activity.
 */
package com.taobao.message.groupchat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;

public class UserNameEditActivity extends MessageBaseActivity {

    public transient static volatile IpChange $ipChange;

    public Fragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_opensdk_activity_fragment_container);
        ActionBar supportActionBar = getSupportActionBar();
        // Assumes the theme provides a support action bar; with none, this call throws.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the earlier fragment, so it is reused
        // rather than a second copy being added to the container.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new UserNameEditFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this,item});
        }
        switch (item.getItemId()) {
            // The up arrow finishes the activity directly instead of using parent-activity
            // navigation.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReady.()V", new Object[]{this});
            return;
        }
    }
}
