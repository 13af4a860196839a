/*
 * Base for providers marked with the VIDEO condition that stubs out the playback, source and
 * descriptive parts of EditProvider. Its setters do nothing, its numeric getters return 0, its
 * boolean queries return false, and its text and camera getters return null. Subclasses still have
 * to supply the interface methods left unimplemented here, among them bindProject, getPayload,
 * prepare, start, stop, mute, unmute, reset, release, findIndex and setEnabled.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.tixel.api.android.camera.CameraController;

@ProviderCondition(conditon = ProviderCondition.Condition.VIDEO)
public abstract class VideoProvider implements EditProvider {

    @Override
    @Deprecated
    public void setSource(String source) {
    }

    @Override
    @Deprecated
    public void setMode(int mode) {
    }

    @Override
    @Deprecated
    public void setName(String name) {
    }

    /**
     * Ignored here, while mute and unmute stay for subclasses to implement.
     */
    @Override
    @Deprecated
    public void setMuted(boolean mute) {

    }

    @Override
    @Deprecated
    public void setOffset(int timeMs) {
    }

    @Override
    @Deprecated
    public void setLooping(boolean looping) {

    }

    @Override
    @Deprecated
    public int getPosition() {
        return 0;
    }

    @Override
    @Deprecated
    public int getRotation() {
        return 0;
    }

    @Override
    @Deprecated
    public void pause() {

    }

    @Override
    @Deprecated
    public int getIndex() {
        return 0;
    }

    /**
     * Reports not ready even after a subclass's prepare runs, unless the subclass also overrides
     * this.
     */
    @Override
    @Deprecated
    public boolean isReady() {
        return false;
    }

    @Override
    @Deprecated
    public boolean isPlaying() {
        return false;
    }

    /**
     * Returns false even when a subclass implements setEnabled, unless this is overridden too.
     */
    @Override
    @Deprecated
    public boolean isEnabled() {
        return false;
    }


    @Override
    @Deprecated
    public String getTitle() {
        return null;
    }

    /**
     * Callers get null here, so any camera use must check for it.
     */
    @Override
    @Deprecated
    public CameraController getCamera() {
        return null;
    }

    @Override
    @Deprecated
    public String getLabel() {
        return null;
    }

    @Override
    @Deprecated
    public int getCount() {
        return 0;
    }

    @Override
    @Deprecated
    public boolean isVisible() {
        return false;
    }

    @Override
    @Deprecated
    public String getDescription() {
        return null;
    }

    @Override
    @Deprecated
    public boolean isAvailable() {
        return false;
    }

    @Override
    @Deprecated
    public void flush() {

    }
}
