/*
 * Cart screen that keeps its entry in ActivityStack in step with its lifecycle: it is added after
 * creation, moved to the newest end on each resume, and removed on finish and on destroy.
 */
package com.taobao.homeai.trade.cart;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class CartActivity extends CartBaseActivity {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // If the base class redirected and already called finish, this still adds the activity,
        // and onDestroy removes the entry again.
        ActivityStack.trackActivity(this);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Removing and then re-adding moves this activity to the tail. With A, B tracked and A
        // resumed, the list becomes B, A, so the next new tracked activity finishes B.
        ActivityStack.untrackActivity(this);
        ActivityStack.trackActivity(this);
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        ActivityStack.untrackActivity(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Also covers destruction without finish(), such as a configuration change, so a destroyed
        // activity does not stay in the list.
        ActivityStack.untrackActivity(this);
        super.onDestroy();
    }
}
