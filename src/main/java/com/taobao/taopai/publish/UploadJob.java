/*
 * Receives the uploader's callbacks for one file of a PublishBatch and keeps that file's state,
 * progress, result ids and error. Callbacks that leave the upload active (wait, start, resume,
 * pause, progress) set the state and call the owner's onItemUpdate; success, failure and cancel
 * set a final state and call onItemFinished, where the owner recomputes the batch state. Each
 * callback updates the fields before notifying the owner, so the batch sees the new values.
 */
package com.taobao.taopai.publish;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.api.publish.JobState;
import com.taobao.taopai.api.publish.PublicationException;
import com.taobao.taopai.business.module.upload.UploadBizResult;
import com.taobao.taopai.business.module.upload.UploadRequest;

public class UploadJob implements com.taobao.taopai.api.publish.PublishedFile, com.uploader.export.d {
    public static final String CODE_CONNECTION = "100";

    public static final String CODE_PREPARE = "200";

    public static final String CODE_SERVER = "300";

    public static final String CODE_DECODE = "400";

    public static final String ERROR_SERVER_FILE_TOO_LARGE = "20012";

    /**
     * Position within the owning batch's item list.
     */
    private final int index;

    private final UploadRequest bizJob;

    private final PublishBatch owner;

    private String fileId;

    @JobState
    private int state;

    private PublicationException error;

    private int progress;

    private String cloudFileId;

    public UploadJob(int index, UploadRequest bizJob, PublishBatch owner) {
        this.state = 0;
        this.index = index;
        this.bizJob = bizJob;
        this.owner = owner;
    }

    public UploadRequest getBizJob() {
        return bizJob;
    }

    @Override
    public String getCloudFileId() {
        return cloudFileId;
    }

    public PublicationException getError() {
        return error;
    }

    @JobState
    public int getState() {
        return state;
    }

    @Override
    public void onWait(com.uploader.export.i task) {
        // Waiting is state 0, which counts as waiting in PublishBatch.computeState.
        this.state = 0;
        this.owner.onItemUpdate(this);
    }

    @Override
    public void onStart(com.uploader.export.i task) {
        this.state = 2;
        this.owner.onItemUpdate(this);
    }

    @Override
    public void onResume(com.uploader.export.i task) {
        this.state = 2;
        this.owner.onItemUpdate(this);
    }

    @Override
    public void onPause(com.uploader.export.i task) {
        // Paused is state 3, which computeState counts together with running.
        this.state = 3;
        this.owner.onItemUpdate(this);
    }

    @Override
    public void onSuccess(com.uploader.export.i task, com.uploader.export.e taskResult) {
        // State is set first, so the owner's recount during onItemFinished sees this item as
        // finished.
        this.state = 1;
        this.fileId = taskResult.b();
        String cloudResult = taskResult.a();
        // Without a business result, cloudFileId stays null while fileId is still set.
        if (cloudResult != null) {
            UploadBizResult uploadBizResult = null;
            try {
                uploadBizResult = JSON.parseObject(cloudResult, UploadBizResult.class);
            } catch (Exception err) {
                // an unparsable biz result leaves the cloud file id unset
            }
            if (uploadBizResult != null) {
                this.cloudFileId = uploadBizResult.mediaCloudFileId;
            }
        }
        this.owner.onItemFinished(this);
    }

    @Override
    public void onFailure(com.uploader.export.i task, com.uploader.export.j taskError) {
        this.state = -1;
        // The stored error becomes visible through PublishBatch.getError once the owner is
        // notified.
        this.error = new PublicationException(taskError.a, taskError.b, taskError.c);
        this.owner.onItemFinished(this);
    }

    @Override
    public void onCancel(com.uploader.export.i task) {
        // Cancelled is state -2, which takes precedence over failures when the batch state is
        // computed.
        this.state = -2;
        this.owner.onItemFinished(this);
    }

    @Override
    public void onProgress(com.uploader.export.i task, int progress) {
        // Progress changes the stored value only, not the state, yet PublishBatch.onItemUpdate
        // still marks the batch running.
        this.progress = progress;
        this.owner.onItemUpdate(this);
    }
}
