/*
 * Wraps a ProcedureImpl so that each state-changing call (end, the section, timing, statistic and
 * property methods, discard, setEnabled) is handed to the main handler from AppRuntime as a
 * Runnable, and the wrapper returns itself at once for chaining. Reads (getName, isFinished) and
 * the observer calls (addProcedure, removeProcedure, addProcedureData) skip the handler and go
 * straight to the impl on the caller's thread. So a read made right after a posted call can see
 * the impl as it was before that call runs.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

import app.core.AppRuntime;

public class MainThreadProcedure implements ProcedureHandle, ProcedureObserver {

    private final ProcedureImpl impl;

    /**
     * Rejecting null here lets every delegating method dereference impl without a check.
     */
    public MainThreadProcedure(ProcedureImpl impl) {
        if (impl == null) {
            throw new IllegalArgumentException();
        }
        this.impl = impl;
    }

    /**
     * Static accessor that the posted lambdas use to reach the wrapped impl when they run.
     */
    static ProcedureImpl unwrap(MainThreadProcedure procedure) {
        return procedure.impl;
    }

    @Override
    public String getName() {
        return impl.getName();
    }

    /**
     * Returns this wrapper, not the impl's result, because the real end() has not run yet when
     * this returns.
     */
    @Override
    public Procedure end() {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).end());
        return this;
    }

    @Override
    public Procedure addSection(String key, Map<String, Object> attrs) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).addSection(key, attrs));
        return this;
    }

    @Override
    public Procedure addTiming(String key, long millis) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).addTiming(key, millis));
        return this;
    }

    @Override
    public Procedure appendSection(String key, Map<String, Object> attrs) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).appendSection(key, attrs));
        return this;
    }


    @Override
    public Procedure updateSection(String key, Map<String, Object> attrs) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).updateSection(key, attrs));
        return this;
    }

    @Override
    public Procedure replaceSection(String key, Map<String, Object> attrs) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).replaceSection(key, attrs));
        return this;
    }

    @Override
    public Procedure addStatistic(String key, Object value) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).addStatistic(key, value));
        return this;
    }

    @Override
    public Procedure addProperty(String key, Object value) {
        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).addProperty(key, value));
        return this;
    }

    /**
     * Reads the impl directly, so after end() it can still report false until the posted end has
     * run.
     */
    @Override
    public boolean isFinished() {
        return impl.isFinished();
    }

    @Override
    public Procedure discard() {

        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).discard());
        return this;
    }

    @Override
    public Procedure setEnabled(boolean enabled) {

        postToMainThread(() -> MainThreadProcedure.unwrap(MainThreadProcedure.this).setEnabled(enabled));
        return this;
    }

    /**
     * Returns the raw impl, so calls made on it bypass the main-handler posting.
     */
    public Procedure getProcedure() {
        return impl;
    }

    @Override
    public void addProcedure(Procedure procedure) {
        impl.addProcedure(procedure);
    }

    @Override
    public void removeProcedure(Procedure procedure) {
        impl.removeProcedure(procedure);
    }

    /**
     * Every posted mutation goes through here, so they reach the impl in the order they were
     * posted on this handler.
     */
    private void postToMainThread(Runnable runnable) {
        AppRuntime.getInstance().getMainHandler().post(runnable);
    }

    /**
     * Runs on the caller's thread, unlike the posted mutations, so it is not ordered with them.
     */
    @Override
    public void addProcedureData(ProcedureData data) {
        impl.addProcedureData(data);
    }

}
