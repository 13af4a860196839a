/*
 * Every machine state gets shared access to the state machine and to the collaborators the machine
 * exposes, and these are read into fields once. A state drives the machine through two helpers:
 * postMessage passes a Message straight to the machine's handleMessage, and sendEvent asks the
 * machine to enterState a target state. Each method first reads the static $ipChange hook. Only
 * when no IpChange is installed does it run its own body; otherwise the call and its arguments go
 * to ipc$dispatch instead.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Base for machine states: wires each state to the engine's service, params, face engine and error
 * handler at construction.
 */
// The state base is State (the class StateMachine's enterState takes).
public abstract class BaseState2 extends State implements EventSink {
    public static final String TAG = "StateMachine";
    public static transient volatile IpChange $ipChange;
    public AbstractDetector context;
    public StateMachine engine;
    public ErrorHandler store;
    public ALBiometricsParams params;
    public ALBiometricsService service;

    /**
     * The reads must run in this order, because params are fetched from the service, which must
     * already be taken from the machine. The machine must also have its face engine and error
     * handler ready before any state is built, because later calls use these captured fields. Of
     * these fields only params can later be replaced, through setParams.
     */
    public BaseState2(StateMachine stateMachine) {
        this.engine = stateMachine;
        this.service = stateMachine.getService();
        this.params = this.service.getParams();
        this.context = this.engine.getFaceEngine();
        this.store = this.engine.getErrorHandler();
    }

    public final void setParams(ALBiometricsParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null argument is ignored, so params keeps its previous value rather than being
            // cleared.
            if (params != null) {
                this.params = params;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/model/params/ALBiometricsParams;)V", new Object[]{this, params});
    }

    public final void postMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The message is delivered by calling the machine's handler directly within this call.
            this.engine.handleMessage(message);
        } else {
            ipChange.ipc$dispatch("b.(Landroid/os/Message;)V", new Object[]{this, message});
        }
    }

    public final void sendEvent(State state) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The machine performs the transition, and this state only names the target.
            this.engine.enterState(state);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/build/fa;)V", new Object[]{this, state});
        }
    }

    // Instant Run hook; there are no super calls to redirect, so any lookup fails.
    public static Object ipc$super(BaseState2 state, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/security/biometrics/service/build/T"));
    }

    public abstract String getName();

    @Override
    public void onEnter() {
        // With no hook installed the base enter action is empty, so subclasses override it to act
        // when the machine enters them.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    @Override
    public void onExit() {
        // The base exit action is likewise empty unless a subclass overrides it.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }
}
