// Stand-in for the file upload SDK's task listener (com.uploader.export, short name d): told of an upload's wait, start, pause, resume, success, failure, cancel and progress.
package com.uploader.export;

public interface d {
    void onWait(i task);

    void onStart(i task);

    void onPause(i task);

    void onResume(i task);

    void onSuccess(i task, e result);

    void onFailure(i task, j error);

    void onCancel(i task);

    void onProgress(i task, int progress);
}
