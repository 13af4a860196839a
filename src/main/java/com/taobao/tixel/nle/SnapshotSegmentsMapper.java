/*
 * Binds a project and a track. On apply it passes the emitted segment array to the project's
 * createSnapshotVideo and returns its result, and a value that is not a FrameInfo[] makes the cast
 * throw.
 */
package com.taobao.tixel.nle;

import com.taobao.taopai.media.FrameInfo;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.ComponentMapper;

public class SnapshotSegmentsMapper implements ComponentMapper {

    private final DefaultProject project;

    private final VideoTrack track;

    public SnapshotSegmentsMapper(DefaultProject project, VideoTrack track) {
        this.project = project;
        this.track = track;
    }

    @Override
    public Object apply(Object segments) throws Exception {
        return project.createSnapshotVideo(track, (FrameInfo[]) segments);
    }

}
