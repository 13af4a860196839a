// Stand-in for com.taobao.taopai.material.request.materialfile.MaterialFileListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Hears how the download of one material's files goes: its progress in percent, then the directory holding its files, or the failure.
package com.taobao.taopai.material.request.materialfile;

/**
 * Hears how the download of one material's files goes: its progress in percent, then the
 * directory holding its files, or the failure.
 */
public interface MaterialFileListener {
    void onDownloadSuccess(String materialId, String path);

    void onDownloadProgress(String materialId, int progress);

    void onDownloadFail(String materialId, String msg, String errorMsg);
}
