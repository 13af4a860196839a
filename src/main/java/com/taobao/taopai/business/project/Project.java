package com.taobao.taopai.business.project;

import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;

import io.reactivex.ah;

/**
 * A capture or editing project: its document, the folder it works in and its encoding settings.
 * DefaultProject is the implementation.
 */
public interface Project {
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

    ah<VideoTrack> getSnapshotVideoTrack();
}
