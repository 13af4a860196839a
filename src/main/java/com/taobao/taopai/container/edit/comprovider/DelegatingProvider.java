/*
 * Wraps another EditProvider and forwards each interface call to it, so the implementation behind
 * one object can be swapped at runtime. setDelegate installs the target and copies the
 * ProviderCondition declared on the target's class into condition, which getCondition then
 * returns. bindProject is the only forwarded call with extra behavior: once the delegate has bound
 * the project, the optional callback runs. Until setDelegate is called, delegate points at this
 * object itself.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.android.camera.CameraController;

public class DelegatingProvider implements EditProvider {

    /**
     * Starts as this object itself, so setDelegate has to be called before any forwarded method is
     * used.
     */
    public EditProvider delegate = this;
    /**
     * Stays null unless some delegate's class carries ProviderCondition; a later delegate without
     * the annotation leaves the earlier value in place.
     */
    public ProviderCondition.Condition condition;

    /**
     * Optional hook, run after every bindProject call; null means nothing extra happens.
     */
    private Runnable callback;

    /**
     * Replaces the delegate even when its class has no annotation; only the condition update is
     * skipped in that case.
     */
    public void setDelegate(EditProvider delegate){
        this.delegate = delegate;
        // Take over the condition declared on the delegate's class, if it has one.
        Class clazz = delegate.getClass();
        if (!clazz.isAnnotationPresent(ProviderCondition.class)){
            return;
        }
        ProviderCondition annotation = (ProviderCondition) clazz.getAnnotation(ProviderCondition.class);
        ProviderCondition.Condition condition = annotation.conditon();
        this.condition = condition;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public ProviderCondition.Condition getCondition(){
        return condition;
    }

    /**
     * The delegate binds first, so the callback always runs with the project already bound; a null
     * callback is simply skipped.
     */
    @Override
    public void bindProject(Project project) {
        delegate.bindProject(project);
        if (callback!= null){
            callback.run();
        }
    }

    /**
     * From here on every method passes its arguments straight through and returns the delegate's
     * result unchanged.
     */
    @Override
    public Object getPayload(){
        return delegate.getPayload();
    }

    /**
     * Lifecycle calls such as prepare, start, stop and release are forwarded with no state check,
     * so ordering is left to the delegate.
     */
    @Override
    public void prepare() {
        delegate.prepare();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void setMuted(boolean mute) {
        delegate.setMuted(mute);
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void rewind() {
        delegate.rewind();
    }

    @Override
    public void skip() {
        delegate.skip();
    }

    @Override
    public void mute() {
        delegate.mute();
    }

    @Override
    public void unmute() {
        delegate.unmute();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public int findIndex(int id) {
        return delegate.findIndex(id);
    }

    @Override
    public void setEnabled(boolean flag) {
        delegate.setEnabled(flag);
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public int getIndex() {
        return delegate.getIndex();
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public CameraController getCamera() {
        return delegate.getCamera();
    }

    @Override
    public String getLabel() {
        return delegate.getLabel();
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isVisible() {
        return delegate.isVisible();
    }

    @Override
    public String getDescription() {
        return delegate.getDescription();
    }

    @Override
    public boolean isAvailable() {
        return delegate.isAvailable();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void setSource(String source) {
        delegate.setSource(source);
    }

    @Override
    public void setMode(int mode) {
        delegate.setMode(mode);
    }

    @Override
    public void setName(String name) {
        delegate.setName(name);
    }

    @Override
    public void setOffset(int timeMs) {
        delegate.setOffset(timeMs);
    }

    @Override
    public void setLooping(boolean looping) {
        delegate.setLooping(looping);
    }

    @Override
    public int getPosition() {
        return delegate.getPosition();
    }

    @Override
    public int getRotation() {
        return delegate.getRotation();
    }
}
