/*
 * Looks up download and preview links from a remote service and runs big-file downloads, turning
 * IWxCallback results into the request and response objects of the data-source interface. Link
 * lookups go through FileTransferCasProcesser. downloadFile gets a URL the same way and may reject
 * it based on a safety scan result. Otherwise it starts a NetBigFileDownloader on a background
 * thread. Running downloaders are stored in FileTransferManager's shared download map, where
 * pauseDownload and cancelDownload find them and set flags on them; the download code removes an
 * entry when its download is cancelled or fails.
 */
package com.taobao.message.filetransfer.datasource.filetransferdetail.remote;

import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.NetBigFileDownloader;
import com.alibaba.mobileim.common.config.ConfigUtils;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.message.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.taobao.message.filetransfer.utils.FileTransferManager;
import com.taobao.message.filetransfer.utils.FileTransferUtils;
import com.taobao.message.filetransfer.utils.Utils;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;

public class FileTransferRemoteDataSource implements IFileTransferDataSource {

    /**
     * Created on first use and kept for the rest of the process; the class holds no other state,
     * so the instance only routes calls.
     */
    private static FileTransferRemoteDataSource INSTANCE;

    private FileTransferRemoteDataSource() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static FileTransferRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileTransferRemoteDataSource();
        }

        return INSTANCE;
    }

    @Override public void getDownloadUrl(RequestGetDownloadUrl request, GetDownloadUrlCallback callback) {
        // Passes the caller's identifier and the request's node fields to the lookup; the
        // anonymous callback turns its result into a ResponseGetDownloadUrl.
        FileTransferCasProcesser.getDownloadUrlViaCas(request.getUserContext().getIdentifier(), request.getId(), request.getParentId(), request.getNodeName(), request.getNodeSize(), request.getNodeType(), request.getMd5(), new IWxCallback() {

            // One response per call, filled in by whichever of onSuccess or onError runs.
            public ResponseGetDownloadUrl response = new ResponseGetDownloadUrl();

            @Override public void onSuccess(Object... result) {
                response.setSuc(true);
                // result[0] is read as the URL string; an optional result[1] holds the scan result
                // and is copied only when the service returned it.
                response.setUrl((String) result[0]);
                if (result.length > 1){
                    response.setScanResult((String) result[1]);
                }
                callback.onLoaded(response);
            }

            @Override public void onError(int code, String info) {
                response.setSuc(false);
                // The tip is built from the service's code and info plus the operation label
                // "getDownloadUrl".
                response.setErrorTip(Utils.getErrorTip(code, info , "getDownloadUrl"));
                callback.onDataNotAvailable(response);
            }

            // URL lookups report no progress, so this is left empty.
            @Override public void onProgress(int progress) {

            }
        });

    }

    @Override public void getPreviewUrl(RequestGetPreviewUrl request, GetPreviewUrlCallback callback) {
        // Works like getDownloadUrl but asks for a preview link, takes the identifier from the
        // request itself rather than its user context, and ignores any scan result.
        FileTransferCasProcesser.getPreviewUrlViaCas(request.getIdentifier(), request.getId(), request.getParentId(), request.getNodeName(), request.getNodeSize(), request.getNodeType(), request.getMd5(), new IWxCallback() {

            public ResponseGetPreviewUrl response = new ResponseGetPreviewUrl();
            @Override public void onSuccess(Object... result) {
                response.setSuc(true);
                response.setUrl((String) result[0]);
                callback.onLoaded(response);
            }

            @Override public void onError(int code, String info) {
                response.setSuc(false);
                response.setErrorTip(Utils.getErrorTip(code, info , "getPreviewUrl"));
                callback.onDataNotAvailable(response);
            }

            @Override public void onProgress(int progress) {

            }
        });

    }

    /**
     * First resolves a download URL, then either rejects it on the scan result or starts and
     * registers a downloader. Progress, pause, cancel, completion and errors all reach the caller
     * through the given DownloadFileCallback.
     */
    @Override public void downloadFile(RequestDownloadFile request, final DownloadFileCallback callback) {

        final FileTransferMsg fileTransferMsg = request.getFileTransferMsg();

        // The local target path is computed from the message's unique name, unique id and the
        // user's long nick before any network call, so completion reports this same path.
        final String filePath = FileTransferUtils
            .getFileTransferFilePath(fileTransferMsg.getUnqName(), fileTransferMsg.getUnqId(), request.getUserContext().getLongNick());

        FileTransferCasProcesser.getDownloadUrlViaCas(request.getUserContext().getIdentifier(),
            fileTransferMsg.getNodeId(), fileTransferMsg.getParentId(), fileTransferMsg.getNodeName(), fileTransferMsg.getNodeSize(), fileTransferMsg.getNodeType(), fileTransferMsg.getMd5(), new IWxCallback() {

            // Used only for failures before any downloader exists: scan rejections and URL lookup
            // errors. The downloader callback below has its own response.
            public ResponseDownloadFile response = new ResponseDownloadFile();
            @Override public void onSuccess(Object... result) {

                String url = (String) result[0];

                // The scan result is enforced only when three things hold: config enables the
                // check for this user, the request does not ask to ignore it, and the service
                // returned a second result. For example "virus" yields error code -1005 with the
                // virus tip, and no download starts. "safe", "not_match_scan_cond", null or any
                // unmatched string continue to the download.
                if (ConfigUtils.enableFileDownLoadSafetyCheck(request.getUserContext().getLongNick()) && !request.isIgnoreSaftyCheckResult() && result.length > 1) {
                    String scanResult = (String) result[1];
                    if (scanResult != null) {
                        if (scanResult.equals("safe") || scanResult.equals("not_match_scan_cond")) {
                            //success
                        } else if (scanResult.equals("scanning")) {
                            // Each rejection sets the unique id so the caller can match the error
                            // to its message. The return that follows stops before a downloader is
                            // created or registered.
                            response.setSuc(false);
                            response.setErrorCode(-1003);
                            response.setErrorTip(FileTransferCasProcesser.ScanResult.scanning_tip);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            callback.onError(response);

                            return;
                        } else if (scanResult.equals("unknow")) {
                            response.setSuc(false);
                            response.setErrorCode(-1006);
                            response.setErrorTip(FileTransferCasProcesser.ScanResult.unknow_tip);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            callback.onError(response);

                            return;

                        } else if (scanResult.equals("virus")) {
                            response.setSuc(false);
                            response.setErrorCode(-1005);
                            response.setErrorTip(FileTransferCasProcesser.ScanResult.virus_tip);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            callback.onError(response);

                            return;

                        } else if (scanResult.equals("warn")) {
                            response.setSuc(false);
                            response.setErrorCode(-1004);
                            response.setErrorTip(FileTransferCasProcesser.ScanResult.warn_tip);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            callback.onError(response);
                            return;

                        }
                    }
                }

                // Built with getDownloadKey from the message's user id and unique id, the same
                // helper cancelDownload uses with its request's ids.
                final String key = FileTransferUtils.getDownloadKey(fileTransferMsg.getLongUserId(), fileTransferMsg.getUnqId());

                final NetBigFileDownloader httpRequestBigFileDownloader = new NetBigFileDownloader(request.getUserContext().getLongNick(), fileTransferMsg.getNodeName(), fileTransferMsg.getUnqId(), url, filePath, null,
                    new NetBigFileDownloader.NetRequestBigDownloaderCallback() {

                        // One response object is reused for every event of this download, so
                        // fields set earlier, such as the downloader and unique id, stay on later
                        // events.
                        public ResponseDownloadFile response = new ResponseDownloadFile();

                        @Override public void onSuccess(Object... result) {
                            NetBigFileDownloader downloader = (NetBigFileDownloader) result[0];
                            response.setDownloader(downloader);
                            // Progress is forced to 100, and onDownloading is sent before
                            // onComplete, so a listener that tracks progress sees 100 before
                            // completion.
                            response.setProgress(100);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            response.setFilePath(filePath);

                            callback.onDownloading(response);
                            callback.onComplete(response);

                        }

                        @Override public void onCancel(final NetBigFileDownloader downloader, final int pregress) {
                            // Dropping the entry makes later pause or cancel calls for this key
                            // report failure.
                            FileTransferManager.getInstance().getDownloadMap().remove(key);

                            response.setSuc(false);
                            response.setProgress(pregress);
                            callback.onCancel(response);
                        }

                        // Unlike cancel and error, a pause keeps the map entry.
                        @Override public void onPaused(final NetBigFileDownloader downloader, final int pregress) {
                            response.setSuc(false);
                            response.setProgress(pregress);

                            callback.onPaused(response);
                        }

                        @Override public void onProgress(final NetBigFileDownloader downloader, final int pregress) {
                            response.setProgress(pregress);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            response.setDownloader(downloader);
                            callback.onDownloading(response);
                        }

                        // Removed from the map as on cancellation; the downloader's error code and
                        // tip are passed on unchanged.
                        @Override public void onError(int errorCode, final String errorTip) {
                            FileTransferManager.getInstance().getDownloadMap().remove(key);

                            response.setSuc(false);
                            response.setErrorCode(errorCode);
                            response.setErrorTip(errorTip);
                            response.setUnqId(fileTransferMsg.getUnqId());
                            callback.onError(response);

                        }

                        // The single-argument progress overload is ignored; progress reaches the
                        // caller through the overload that also carries the downloader.
                        @Override public void onProgress(int progerss) {

                        }
                    }
                );

                // Registered before the background task is queued, so a pause or cancel that
                // arrives as soon as the download starts can already find it.
                FileTransferManager.getInstance().getDownloadMap().put(key, httpRequestBigFileDownloader);
                // Coordinator runs execute on a background thread, so downloadFile's callback
                // returns without waiting for the transfer.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override public void execute() {
                        httpRequestBigFileDownloader.execute();
                    }
                });
            }

            // A URL lookup failure here passes the raw code and info, whereas getDownloadUrl
            // formats its tip through Utils.getErrorTip.
            @Override public void onError(int code, String info) {
                response.setSuc(false);
                response.setErrorCode(code);
                response.setErrorTip(info);
                response.setUnqId(fileTransferMsg.getUnqId());
                callback.onError(response);
            }

            @Override public void onProgress(int progress) {

            }
        });

    }

    /**
     * Reports through the caller's response object: suc is true only when a downloader is found
     * under the key, and then only its stop flag is set. The key is the plain concatenation of lid
     * and unique id.
     */
    @Override public void pauseDownload(RequestPauseDownload request, ResponsePauseDownload response) {
        String key = request.getLid() + request.getUnqId();
        NetBigFileDownloader bigFileDownloader = FileTransferManager.getInstance().getDownloadMap().get(key);
        if (bigFileDownloader != null) {
            bigFileDownloader.setStop(true);
            response.setSuc(true);
        } else {
            response.setSuc(false);
        }

    }

    @Override
    public void cancelDownload(RequestCancelDownload request, ResponseCancelDownload response) {

        // When found, only the cancel flag is set here; the map entry is removed later, when the
        // downloader reports onCancel.
        String key = FileTransferUtils.getDownloadKey(request.getLid(), request.getUnqId());
        NetBigFileDownloader bigFileDownloader = FileTransferManager.getInstance().getDownloadMap().get(key);
        if (bigFileDownloader != null) {
            bigFileDownloader.setCancel(true);
            response.setSuc(true);
        } else {
            response.setSuc(false);
        }

    }

    @Override
    public void readDownloadPosition(RequestReadOrSaveDownloadPosition request, ResponseReadOrSaveDownloadPosition response) {

    }

    @Override
    public void saveDownloadPosition(RequestReadOrSaveDownloadPosition request, ResponseReadOrSaveDownloadPosition response) {

    }

}
