/*
 * A stateless ResultConsumer that passes each Throwable to the static
 * OfficialMenuComponent._lambda$sendOfficialMenuEvent$16. lambdaFactory$ returns one shared
 * instance, because nothing is captured, unless $ipChange is set, in which case the hook supplies
 * the consumer and handles accept.
 */
package com.taobao.message.official.component.menu;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class OfficialMenuComponent$$Lambda$5 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by every caller of lambdaFactory$ on the non-hook path.
     */
    private static final OfficialMenuComponent$$Lambda$5 instance = new OfficialMenuComponent$$Lambda$5();

    private OfficialMenuComponent$$Lambda$5() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsj;", new Object[0]);
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any value that is not a Throwable throws ClassCastException.
            OfficialMenuComponent._lambda$sendOfficialMenuEvent$16((Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
