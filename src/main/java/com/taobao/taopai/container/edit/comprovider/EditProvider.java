package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.android.camera.CameraController;

/**
 * What an editor component (a recorder or a video player) provides to the editor container's
 * modules; DelegatingProvider forwards each call to the one in use.
 */
public interface EditProvider {
    void bindProject(Project project);
    Object getPayload();
    void prepare();
    void start();
    void setMuted(boolean mute);
    void stop();
    void rewind();
    void skip();
    void mute();
    void unmute();
    void reset();
    void release();
    int findIndex(int id);
    void setEnabled(boolean flag);
    void pause();
    int getIndex();
    boolean isReady();
    boolean isPlaying();
    boolean isEnabled();
    String getTitle();
    CameraController getCamera();
    String getLabel();
    int getCount();
    boolean isVisible();
    String getDescription();
    boolean isAvailable();
    void flush();
    void setSource(String source);
    void setMode(int mode);
    void setName(String name);
    void setOffset(int timeMs);
    void setLooping(boolean looping);
    int getPosition();
    int getRotation();
}
