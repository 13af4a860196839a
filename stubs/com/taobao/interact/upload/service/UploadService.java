// the interact SDK's upload service (com.taobao.interact.upload.service.UploadService, in no file): hands each file to the mtop SDK's upload manager (its stand-in reaches no server, so an upload ends in its failure) and tells the interact listeners.
package com.taobao.interact.upload.service;

import android.content.Context;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.b;

public class UploadService {

    public UploadService(Context context) {
    }

    /** Uploads one file; the listener is told its start, progress, end or failure. */
    public void uploadFile(final String path, MtopInfo info, final FileUploadBaseListener listener) throws RemoteException {
        final long total = new File(path).length();
        listener.onStart();
        FileUploadMgr.getInstance().addTask(request(path, info), new mtopsdk.mtop.upload.DefaultFileUploadListener() {
            @Override
            public void onProgress(int progress) {
                try {
                    listener.onProgress(total * progress / 100, total);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public void onFinish(String url) {
                try {
                    listener.onFinish(path, url);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public void onError(String errorType, String errorCode, String errorMsg) {
                try {
                    listener.onError(errorCode, errorMsg, path);
                } catch (RemoteException ignored) {
                }
            }
        });
    }

    /** Uploads the files in order; the batch ends with all their addresses, or at the first failure with the files left. */
    public void uploadFiles(final List<String> paths, final MtopInfo info, final UploadCallBack callBack) throws RemoteException {
        callBack.onStart();
        next(paths, 0, new ArrayList<String>(), info, callBack);
    }

    private void next(final List<String> paths, final int index, final List<String> urls, final MtopInfo info,
                      final UploadCallBack callBack) throws RemoteException {
        if (index >= paths.size()) {
            callBack.onFinish(paths, urls);
            return;
        }
        FileUploadMgr.getInstance().addTask(request(paths.get(index), info), new mtopsdk.mtop.upload.DefaultFileUploadListener() {
            @Override
            public void onFinish(String url) {
                urls.add(url);
                try {
                    next(paths, index + 1, urls, info, callBack);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public void onError(String errorType, String errorCode, String errorMsg) {
                try {
                    callBack.onError(errorCode, errorMsg, new ArrayList<String>(paths.subList(index, paths.size())));
                } catch (RemoteException ignored) {
                }
            }
        });
    }

    private static b request(String path, MtopInfo info) {
        b request = new b();
        request.a(path);
        request.b(info.getBizCode());
        return request;
    }
}
