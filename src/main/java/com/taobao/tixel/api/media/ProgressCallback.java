/*
 * Callback that reports a sender's progress as a float, tagged with an integer part index.
 */
package com.taobao.tixel.api.media;

public interface ProgressCallback<T> {
    void onProgress(T sender, int part, float progress);
}
