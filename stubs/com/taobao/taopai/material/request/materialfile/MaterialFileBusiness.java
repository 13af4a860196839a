// Stand-in for com.taobao.taopai.material.request.materialfile.MaterialFileBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: Fetches a material's resource package and unpacks it into its own directory (named after the material and the time it last changed).
package com.taobao.taopai.material.request.materialfile;

import com.taobao.downloader.DownloadCore;

import java.io.File;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;
import app.media.FileUtils2;
import app.media.MaterialCachePaths;

/**
 * Fetches a material's resource package and unpacks it into its own directory (named after the
 * material and the time it last changed). A package already unpacked there is used as it is.
 */
public class MaterialFileBusiness {
    private final ProjectUtils mRequest;
    private final BasePublishController mListener;

    public MaterialFileBusiness(ProjectUtils request, BasePublishController listener) {
        mRequest = request;
        mListener = listener;
    }

    public void getMaterialFile() {
        final String dirPath = MaterialCachePaths.getDownloadFilePath(mRequest.getFileName(), (int) mRequest.getModifiedTime());
        final String url = mRequest.getUrl();
        if (dirPath == null) {
            mListener.onFailure(url, "no_download_dir", "");
            return;
        }
        final File dir = new File(dirPath);
        String[] unpacked = dir.list();
        if (unpacked != null && unpacked.length > 0) {
            mListener.onSuccess(url, dirPath);
            return;
        }
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.downloadParam.fileStorePath = dir.getParent();
        downloadRequest.downloadParam.bizId = mRequest.getBizLine();
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.name = dir.getName() + ".zip";
        downloadRequest.downloadList.add(item);
        DownloadCore.getInstance().download(downloadRequest, new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
                mListener.onProgress(url, progress);
            }

            @Override
            public void onDownloadError(String errorUrl, int errorCode, String message) {
                mListener.onFailure(url, String.valueOf(errorCode), message);
            }

            @Override
            public void onDownloadFinish(String finishedUrl, String path) {
                try {
                    FileUtils2.unzip(path, dirPath);
                    new File(path).delete();
                    mListener.onSuccess(url, dirPath);
                } catch (Throwable e) {
                    FileUtils2.deleteRecursively(dirPath);
                    mListener.onFailure(url, "unzip_error", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onDownloadStateChange(String stateUrl, boolean downloading) {
            }

            @Override
            public void onFinish(boolean success) {
            }

            @Override
            public void onNetworkLimit(int type, DownloadParam param, NetworkLimitCallback callback) {
            }
        });
    }
}
