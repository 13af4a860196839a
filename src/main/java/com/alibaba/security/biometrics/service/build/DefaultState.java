/*
 * A fallback state that claims every message without acting on it. Its handleMessage reports
 * success and its enter and exit actions are the empty base ones, so a machine sitting here
 * absorbs input until another state is entered.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DefaultState extends BaseState2 {
    public static transient volatile IpChange $ipChange;

    public DefaultState(StateMachine stateMachine) {
        super(stateMachine);
    }

    // Instant Run hook; there are no super calls to redirect, so any lookup fails.
    public static Object ipc$super(DefaultState state, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/security/biometrics/service/build/U"));
    }

    @Override
    public boolean handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returning true reports the message as handled even though nothing is done with it,
            // so no message is ever rejected in this state.
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/os/Message;)Z", new Object[]{this, message})).booleanValue();
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This fixed label is the state's name unless a patch supplies another.
            return "DefaultState";
        }
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
    }
}
