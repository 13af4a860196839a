/*
 * Routes file-transfer operations to one of two IFileTransferDataSource implementations held in a
 * single shared instance. Fetching download or preview URLs, downloading, pausing and cancelling
 * go to the remote source, while reading and saving a download position go to the local source.
 * Every method is a direct pass-through: the request and callback or response object are forwarded
 * unchanged, and results come back through that callback or by the source filling the response.
 * getInstance binds both sources on first use, and destroyInstance clears the shared instance so a
 * later getInstance can bind new ones.
 */
package com.alibaba.mobileim.filetransfer.datasource.filetransferdetail;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class FileTransferRepository implements IFileTransferDataSource {
    /**
     * Created lazily by getInstance and shared by every caller until destroyInstance resets it to
     * null.
     */
    private static FileTransferRepository INSTANCE = null;

    private final IFileTransferDataSource mFileTransferRemoteDataSource;

    private final IFileTransferDataSource mFileTransferLocalDataSource;

    public boolean mCacheIsDirty = false;

    private FileTransferRepository(@NonNull IFileTransferDataSource fileTransferRemoteDataSource,
                                   @NonNull IFileTransferDataSource fileTransferLocalDataSource) {
        mFileTransferRemoteDataSource = ActivityUtils.checkNotNull(fileTransferRemoteDataSource);
        mFileTransferLocalDataSource = ActivityUtils.checkNotNull(fileTransferLocalDataSource);
    }

    public static FileTransferRepository getInstance(IFileTransferDataSource fileTransferRemoteDataSource,
                                                     IFileTransferDataSource fileTransferLocalDataSource) {
        // Only the first call uses its arguments; once INSTANCE exists, later calls return it and
        // ignore the sources they pass, e.g. a second call with a different local source still
        // gets the repository built around the original one.
        if (null == INSTANCE) {
            INSTANCE = new FileTransferRepository(fileTransferRemoteDataSource, fileTransferLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * The next getInstance then builds a new repository from whatever sources it is given, while
     * references callers already hold keep pointing at the old object.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void getDownloadUrl(RequestGetDownloadUrl requestGetDownloadUrl, GetDownloadUrlCallback callback) {
        mFileTransferRemoteDataSource.getDownloadUrl(requestGetDownloadUrl, callback);
    }

    @Override
    public void getPreviewUrl(RequestGetPreviewUrl requestGetPreviewUrl, GetPreviewUrlCallback callback) {
        mFileTransferRemoteDataSource.getPreviewUrl(requestGetPreviewUrl, callback);
    }

    @Override
    public void downloadFile(RequestDownloadFile requestDownloadFile, DownloadFileCallback callback) {
        mFileTransferRemoteDataSource.downloadFile(requestDownloadFile,callback);
    }

    /**
     * Positions live in the local source, so ReadDownloadPosition and SaveDownloadPosition never
     * reach the remote side; the result is written into the passed response, not returned.
     */
    @Override
    public void readDownloadPosition(RequestReadOrSaveDownloadPosition request, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {
        mFileTransferLocalDataSource.readDownloadPosition(request,responseReadOrSaveDownloadPosition);
    }

    @Override
    public void saveDownloadPosition(RequestReadOrSaveDownloadPosition request, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {
        mFileTransferLocalDataSource.saveDownloadPosition(request,responseReadOrSaveDownloadPosition);
    }

    /**
     * Pause and cancel go to the remote source even though, like the position calls, they report
     * through a response object instead of a callback.
     */
    @Override
    public void pauseDownload(RequestPauseDownload requestPauseDownload, ResponsePauseDownload responsePauseDownload) {
        mFileTransferRemoteDataSource.pauseDownload(requestPauseDownload, responsePauseDownload);
    }

    @Override
    public void cancelDownload(RequestCancelDownload requestCancelDownload, ResponseCancelDownload responseCancelDownload) {
        mFileTransferRemoteDataSource.cancelDownload(requestCancelDownload, responseCancelDownload);
    }
}
