/*
 * A TimerTask that hands each tick to the fragment's activity as an AgreementFragment$2$1$1,
 * unless $ipChange is set.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.TimerTask;

public class AgreementFragment$2$1 extends TimerTask {
    public static transient volatile IpChange $ipChange;
    public final AgreementFragment$2 this$1;

    public AgreementFragment$2$1(AgreementFragment$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Timer ticks run on the Timer's own thread, so isBottom() is handed to runOnUiThread.
            this.this$1.this$0.mActivity.runOnUiThread(new AgreementFragment$2$1$1(this));
        }
    }
}
