package com.alibaba.security.biometrics.service.build;

import android.os.Message;

/**
 * One state of a detection session's machine (StateMachineBase): what it does on entering and
 * leaving, and whether it handles a message (one it doesn't handle goes on to its parent state).
 */
public abstract class State {

    public void onEnter() {
    }

    public void onExit() {
    }

    public abstract boolean handleMessage(Message message);

    public abstract String getName();
}
