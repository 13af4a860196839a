package com.alibaba.security.biometrics.service.build;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hierarchical state machine: states are added under a parent, a message is offered to the
 * current state and then to each parent in turn until one handles it, and a move to another state
 * leaves the states up to the common parent and enters those down to the new one. Messages sent
 * to it are handled on the main thread; a move asked for while another is being made is made
 * right after it.
 */
public abstract class StateMachineBase {
    private final String name;
    private final Map<State, State> parents = new HashMap<>();
    private final Handler handler;
    private State initialState;
    private State currentState;
    private State pendingState;
    private boolean started;
    private boolean transiting;

    public StateMachineBase(String name) {
        this.name = name;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                deliverMessage(msg);
            }
        };
    }

    /** Frames of the camera's preview, handed to the running session. */
    public abstract void onPreviewFrame(byte[] data, int width, int height, int orientation);

    public String getName() {
        return name;
    }

    public final void addState(State state, State parent) {
        if (state != null) {
            parents.put(state, parent);
        }
    }

    /** Before start the state the machine starts in; once started, a move to that state. */
    public final void setInitialState(State state) {
        if (!started) {
            initialState = state;
        } else {
            transitionTo(state);
        }
    }

    public final void start() {
        if (started || initialState == null) {
            return;
        }
        started = true;
        DetectHelper.attach(this);
        List<State> path = pathFromRoot(initialState);
        for (State state : path) {
            state.onEnter();
        }
        currentState = initialState;
    }

    public final void quit() {
        handler.removeCallbacksAndMessages(null);
        State state = currentState;
        while (state != null) {
            state.onExit();
            state = parents.get(state);
        }
        currentState = null;
        started = false;
        DetectHelper.detach(this);
    }

    public final State getCurrentState() {
        return currentState;
    }

    public final void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public final void sendObjectMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    /** Offers the message to the current state, then to its parents, until one handles it. */
    public final void deliverMessage(Message msg) {
        State state = currentState;
        while (state != null) {
            if (state.handleMessage(msg)) {
                return;
            }
            state = parents.get(state);
        }
    }

    private void transitionTo(State target) {
        if (target == null) {
            return;
        }
        if (transiting) {
            pendingState = target;
            return;
        }
        transiting = true;
        try {
            State next = target;
            while (next != null) {
                pendingState = null;
                move(next);
                next = pendingState;
            }
        } finally {
            transiting = false;
        }
    }

    private void move(State target) {
        List<State> targetPath = pathFromRoot(target);
        // Leave the current states that are not on the target's path, innermost first.
        State state = currentState;
        while (state != null && !targetPath.contains(state)) {
            state.onExit();
            state = parents.get(state);
        }
        int common = state == null ? -1 : targetPath.indexOf(state);
        currentState = target;
        for (int i = common + 1; i < targetPath.size(); i++) {
            targetPath.get(i).onEnter();
        }
    }

    private List<State> pathFromRoot(State state) {
        List<State> path = new ArrayList<>();
        while (state != null) {
            path.add(0, state);
            state = parents.get(state);
        }
        return path;
    }
}
