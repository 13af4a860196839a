/*
 * Holds a final file, track and path. On apply it hands the emitted temporary path to
 * DefaultProject.moveSnapshotFile, which renames the file and returns the track pointed at path.
 */
package com.taobao.tixel.nle;

import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;

import app.media.ComponentMapper;

public class SnapshotRenameMapper implements ComponentMapper {

    private final File file;

    private final VideoTrack track;

    private final String path;

    public SnapshotRenameMapper(File file, VideoTrack track, String path) {
        this.file = file;
        this.track = track;
        this.path = path;
    }

    @Override
    public Object apply(Object tempPath) throws Exception {
        return DefaultProject.moveSnapshotFile(file, track, path, (String) tempPath);
    }

}
