package com.taobao.taopai.business.videomerge;

/**
 * Told how a merge of the project's clips into one video goes: its progress (0 to 1), the merged
 * file's path, or the failure.
 */
public interface VideoMergeListener {

    void onProgress(float progress);

    void onSuccess(String filePath);

    void onFailure(Exception error);
}
