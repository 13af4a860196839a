/*
 * Frame listener that binds a project, a target file and a flag at construction. For each frame it
 * receives, it passes those three along with the sequence, frame index and bitmap to the
 * activity's onVideoCoverFrame.
 */
package com.taobao.taopai.business;

import android.graphics.Bitmap;

import com.taobao.taopai.business.project.Project;

import java.io.File;

import app.media.FrameSequence;

public class ShareCoverSaveCallback implements FrameSequence.FrameListener {
    private final ShareVideoCoverActivity activity;
    private final Project project;
    private final File file;
    private final boolean enabled;

    public ShareCoverSaveCallback(ShareVideoCoverActivity activity, Project project, File file, boolean enabled) {
        this.activity = activity;
        this.project = project;
        this.file = file;
        this.enabled = enabled;
    }

    @Override
    public void onFrame(FrameSequence sequence, int i, Bitmap bitmap) {

        activity.onVideoCoverFrame(project,file,enabled,sequence,i,bitmap);
    }
}
