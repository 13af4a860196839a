// Stand-in for com.taobao.taopai.material.request.materialfile.BasePublishController, an interface that the first commit uses and holds in no file of its package, written from its callers: Hears a material file fetch: its progress, the directory the package is unpacked in, or the failure.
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
