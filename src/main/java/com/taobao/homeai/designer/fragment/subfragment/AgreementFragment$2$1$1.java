/*
 * A Runnable whose only work, when it runs, is to call isBottom() on the AgreementFragment reached
 * through the enclosing timer task and web client, unless $ipChange is set.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import com.android.alibaba.ip.runtime.IpChange;

public class AgreementFragment$2$1$1 implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final AgreementFragment$2$1 this$2;

    public AgreementFragment$2$1$1(AgreementFragment$2$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        this.this$2.this$1.this$0.isBottom();
    }
}
