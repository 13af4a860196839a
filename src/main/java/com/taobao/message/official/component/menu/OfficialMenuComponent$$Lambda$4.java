/*
 * A stateless ResultConsumer that casts each value to JSONObject and passes it to the static
 * OfficialMenuComponent._lambda$sendOfficialMenuEvent$15. Because it captures nothing,
 * lambdaFactory$ hands out one shared instance unless $ipChange is set, in which case that hook
 * supplies the result.
 */
package com.taobao.message.official.component.menu;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

import app.media.ResultConsumer;

public final class OfficialMenuComponent$$Lambda$4 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once when the class loads; this works because the wrapper holds no per-call state.
     */
    private static final OfficialMenuComponent$$Lambda$4 instance = new OfficialMenuComponent$$Lambda$4();

    private OfficialMenuComponent$$Lambda$4() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsj;", new Object[0]);
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A value that is not a JSONObject throws ClassCastException here.
            OfficialMenuComponent._lambda$sendOfficialMenuEvent$15((JSONObject) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
