package com.taobao.taopai.business.project;

import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.io.Serializable;

import io.reactivex.Single;

/**
 * A capture or editing project: its document, the folder it works in and its encoding settings.
 * DefaultProject is the implementation. The editors copy one by serialization (ObjectCloner).
 */
public interface Project extends Serializable {
    TrackGroup getRootTrack();

    void setRootTrack(TrackGroup rootTrack);

    void setProjectDir(File dir);

    File getProjectDir();

    boolean hasProjectDir();

    File getProjectCacheDir();

    TixelDocument getDocument();

    String getProjectName();

    int getWidth();

    int getHeight();

    boolean setUpWorkspace();

    int getAudioSampleRate();

    void setVideoEncodeQuality(int videoEncodeQuality);

    int getVideoEncodeQuality();

    void notifyCameraState(int cameraState);

    int getCameraState();

    Single<VideoTrack> getSnapshotVideoTrack();
}
