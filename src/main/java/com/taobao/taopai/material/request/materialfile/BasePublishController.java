package com.taobao.taopai.material.request.materialfile;

/**
 * Hears a material file fetch: its progress, the directory the package is unpacked in, or the
 * failure.
 */
public interface BasePublishController {
    void onSuccess(String url, String dirPath);

    void onProgress(String url, int progress);

    void onFailure(String url, String code, String message);
}
