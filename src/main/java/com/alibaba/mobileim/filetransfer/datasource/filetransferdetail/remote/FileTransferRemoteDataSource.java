/*
 * Serves file-transfer requests over the network by handing each one to FileTransferCasProcesser
 * and turning the IWxCallback answer into a response object for the caller's callback.
 * getDownloadUrl and getPreviewUrl each make a single round trip. downloadFile first fetches a
 * download URL, may refuse the file on its safety-scan result, then builds a NetBigFileDownloader,
 * registers it in FileTransferManager's shared download map and runs it on a background task.
 * pauseDownload and cancelDownload find that downloader in the map by key and set a flag on it, so
 * they only succeed between registration and the error or cancel callbacks that remove the entry.
 */
package com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote;

import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.common.config.ConfigUtils;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseGetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.FileTransferManager;
import com.alibaba.mobileim.filetransfer.utils.FileTransferUtils;
import com.alibaba.mobileim.filetransfer.utils.Utils;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;

public class FileTransferRemoteDataSource implements IFileTransferDataSource {

    private static FileTransferRemoteDataSource INSTANCE;

    /**
     * Creates the single instance on first call and returns the same object afterwards; the
     * private constructor below keeps this the only way to obtain one.
     */
    public static FileTransferRemoteDataSource getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new FileTransferRemoteDataSource();
        }
        return INSTANCE;
    }

    private FileTransferRemoteDataSource() {
    }

    @Override
    public void getDownloadUrl(final RequestGetDownloadUrl request, final GetDownloadUrlCallback callback) {

        // The request's id, parent id, node name, size, type and md5 are passed straight through
        // to describe the file whose URL is wanted.
        FileTransferCasProcesser.getDownloadUrlViaCas(request.getWxContext(),request.getId(),request.getParentId(),
                request.getNodeName(), request.getNodeSize(),
                request.getNodeType(), request.getMd5(),
                new IWxCallback() {

                    // One response object per request, filled in by whichever of onSuccess or
                    // onError the processor calls.
                    public ResponseGetDownloadUrl response = new ResponseGetDownloadUrl();
                    @Override
                    public void onSuccess(Object... result) {
                        response.setSuc(true);
                        response.setUrl((String) result[0]);
                        // The scan result is an optional second element; a one-element result
                        // leaves it unset on the response.
                        if(result.length>1) {
                            response.setScanResult((String) result[1]);
                        }
                        callback.onLoaded(response);
                    }

                    @Override
                    public void onError(int errCode, String desc) {
                        response.setSuc(false);
                        // The operation name is passed along with the code and description so the
                        // resulting tip can tell which call failed.
                        response.setErrorTip(Utils.getErrorTip(errCode, desc, "getDownloadUrl"));
                        callback.onDataNotAvailable(response);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });

    }

    @Override
    public void getPreviewUrl(final RequestGetPreviewUrl request, final GetPreviewUrlCallback callback) {

        FileTransferCasProcesser.getPreviewUrlViaCas(request.getWxContext(),request.getId(),request.getParentId(),
                request.getNodeName(), request.getNodeSize(),
                request.getNodeType(), request.getMd5(),
                new IWxCallback() {

                    public ResponseGetPreviewUrl response = new ResponseGetPreviewUrl();
                    @Override
                    public void onSuccess(Object... result) {
                        response.setSuc(true);
                        // Only the first result element, the URL, is used here; any further
                        // elements are ignored.
                        response.setUrl((String) result[0]);
                        callback.onLoaded(response);
                    }

                    @Override
                    public void onError(int errCode, String desc) {
                        response.setSuc(false);
                        response.setErrorTip(Utils.getErrorTip(errCode, desc, "getPreviewUrl"));
                        callback.onDataNotAvailable(response);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    @Override
    public void downloadFile(final RequestDownloadFile request, final DownloadFileCallback callback) {
        final FileTransferMsg f = request.getFileTransferMsg();



        // The save path is derived from the message's unique name, unique id and context, and is
        // computed before the URL request so both callbacks below can use it.
        final String fileSavePath = FileTransferUtils
                .getFileTransferFilePath(f.getUnqName(), f.getUnqId(), request.getWxContext());

        //initialize downlod url get process by cas

        FileTransferCasProcesser.getDownloadUrlViaCas(request.getWxContext(),f.getNodeId(),f.getParentId(),
                f.getNodeName(), f.getNodeSize(),
                f.getNodeType(), f.getMd5(),
                new IWxCallback() {

                    public ResponseDownloadFile response = new ResponseDownloadFile();

                    @Override
                    public void onSuccess(Object... result) {
                        final String url = (String) result[0];
                        // The scan result is checked only when the safety check is enabled in
                        // config for this context and the request has not asked to ignore it;
                        // otherwise the download starts whatever the scan said.
                        if(ConfigUtils.enableFileDownLoadSafetyCheck(request.getWxContext())&& !request.isIgnoreSaftyCheckResult()) {
                            if(result.length>1) {
                                String scanResult = (String) result[1];
                                // null, "safe" and "not_match_scan_cond" pass through to the
                                // download. The four values below each fail with their own code
                                // and tip, e.g. "virus" gives error code -1005 and the virus tip.
                                // Any other string matches no branch and also falls through to the
                                // download.
                                if(scanResult!=null && !scanResult.equals("safe")&&!scanResult.equals("not_match_scan_cond")) {
                                    if(scanResult.equals("scanning")) {
                                        response.setSuc(false);
                                        response.setErrorCode(-1003);
                                        response.setErrorTip(FileTransferCasProcesser.ScanResult.scanning_tip);
                                        response.setUnqId(f.getUnqId());
                                        callback.onError(response);
                                        // Returning here means no downloader is created or
                                        // registered, so a later pause or cancel for this file
                                        // finds nothing in the map.
                                        return;
                                    }else if(scanResult.equals("unknow")) {
                                        response.setSuc(false);
                                        response.setErrorCode(-1006);
                                        response.setErrorTip(FileTransferCasProcesser.ScanResult.unknow_tip);
                                        response.setUnqId(f.getUnqId());
                                        callback.onError(response);
                                        return;
                                    }else if(scanResult.equals("virus")) {
                                        response.setSuc(false);
                                        response.setErrorCode(-1005);
                                        response.setErrorTip(FileTransferCasProcesser.ScanResult.virus_tip);
                                        response.setUnqId(f.getUnqId());
                                        callback.onError(response);
                                        return;
                                    }else if(scanResult.equals("warn")) {
                                        response.setSuc(false);
                                        response.setErrorCode(-1004);
                                        response.setErrorTip(FileTransferCasProcesser.ScanResult.warn_tip);
                                        response.setUnqId(f.getUnqId());
                                        callback.onError(response);
                                        return;
                                    }
                                }
                            }
                        }

                        // Built from the message's long user id and unique id; cancelDownload
                        // rebuilds the same key from the request's lid and unique id to find this
                        // downloader again.
                        final String key = FileTransferUtils.getDownloadKey(f.getLongUserId(),f.getUnqId());
                        final NetBigFileDownloader httpRequestBigFileDownloader = new NetBigFileDownloader(
                                request.getWxContext(), f.getNodeName(), f.getUnqId(), url,
                                fileSavePath,
                                null,
                                new NetBigFileDownloader.NetRequestBigDownloaderCallback() {
                                    // A second response object, separate from the outer one,
                                    // reused across every progress, pause and finish callback of
                                    // this download, so later calls overwrite fields set by
                                    // earlier ones.
                                    public ResponseDownloadFile response = new ResponseDownloadFile();
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        // The finished downloader arrives as the first callback
                                        // argument and is attached to the response so the caller
                                        // can reach it.
                                        final NetBigFileDownloader downloader = (NetBigFileDownloader) objects[0];
                                        response.setDownloader(downloader);
                                        response.setProgress(100);
                                        response.setUnqId(f.getUnqId());
                                        response.setFilePath(fileSavePath);
                                        // A final progress report at 100 is sent before
                                        // completion, so a listener that only watches
                                        // onDownloading still sees the bar reach the end.
                                        callback.onDownloading(response);
                                        callback.onComplete(response);
                                    }

                                    @Override
                                    public void onError(int errCode, String desc) {
                                        // The entry is dropped from the map on error, so a later
                                        // pause or cancel reports failure instead of flagging a
                                        // dead downloader.
                                        FileTransferManager.getInstance().getDownloadMap().remove(key);
                                        response.setSuc(false);
                                        response.setErrorCode(errCode);
                                        response.setErrorTip(desc);
                                        response.setUnqId(f.getUnqId());
                                        callback.onError(response);
                                    }


                                    @Override
                                    public void onProgress(int progress) {

                                    }


                                    @Override
                                    public void onProgress(NetBigFileDownloader httpRequestBigFileDownloader, int progress) {
                                        response.setProgress(progress);
                                        response.setUnqId(f.getUnqId());
                                        response.setDownloader(httpRequestBigFileDownloader);
                                        callback.onDownloading(response);
                                    }

                                    @Override
                                    public void onPaused(NetBigFileDownloader httpRequestBigFileDownloader, int progress) {
                                        // Unlike error and cancel, a pause leaves the map entry in
                                        // place, so the downloader can still be found by key
                                        // afterwards.
                                        response.setSuc(false);
                                        response.setProgress(progress);
                                        callback.onPaused(response);
                                    }


                                    @Override
                                    public void onCancel(NetBigFileDownloader httpRequestBigFileDownloader, int progress) {
                                        // Cancelling removes the entry, so a second cancel or a
                                        // later pause for the same file finds nothing and reports
                                        // failure.
                                        FileTransferManager.getInstance().getDownloadMap().remove(key);
                                        response.setSuc(false);
                                        response.setProgress(progress);
                                        callback.onCancel(response);
                                    }

                                });

                        // Registered before the background task is scheduled, so pause and cancel
                        // can find the downloader as soon as it starts running.
                        FileTransferManager.getInstance().getDownloadMap().put(key,httpRequestBigFileDownloader);
                        // The transfer itself runs off the calling thread; this callback returns
                        // as soon as the task is queued.
                        Coordinator.doBackGroundTask(new BaseRunnable() {
                            @Override
                            public void execute() {
                                httpRequestBigFileDownloader.execute();
                            }
                        });

                    }

                    @Override
                    public void onError(int errCode, String desc) {

                        // The URL request itself failed, so no downloader was created and the
                        // download map is not touched.
                        response.setSuc(false);
                        response.setErrorCode(errCode);
                        response.setErrorTip(desc);
                        response.setUnqId(f.getUnqId());
                        callback.onError(response);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });

    }

    @Override
    public void readDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {

    }

    @Override
    public void saveDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {

    }

    @Override
    public void pauseDownload(RequestPauseDownload requestPauseDownload, ResponsePauseDownload responsePauseDownload) {
        // The key is formed by joining the request's lid and unique id as strings.
        String key = requestPauseDownload.getLid()+requestPauseDownload.getUnqId();
        NetBigFileDownloader httpRequestBigFileDownloader = FileTransferManager.getInstance().getDownloadMap().get(key);
        // the downloader is gone once the download errored or was cancelled
        if(httpRequestBigFileDownloader==null) {
            responsePauseDownload.setSuc(false);
            return;
        }
        // Pausing only sets the downloader's stop flag; success here means a downloader was found,
        // while the onPaused callback above is what carries the pause back to the caller.
        httpRequestBigFileDownloader.setStop(true);
        responsePauseDownload.setSuc(true);
    }

    @Override
    public void cancelDownload(RequestCancelDownload requestCancelDownload, ResponseCancelDownload responseCancelDownload) {
        // Uses the same key helper as downloadFile, so the request's lid and unique id must match
        // the long user id and unique id of the message that started the download.
        String key = FileTransferUtils.getDownloadKey(requestCancelDownload.getLid(), requestCancelDownload.getUnqId());
        NetBigFileDownloader httpRequestBigFileDownloader = FileTransferManager.getInstance().getDownloadMap().get(key);
        if(httpRequestBigFileDownloader!=null) {
            // Cancelling only sets the flag; the onCancel callback above is what reports it to the
            // caller and clears the map entry.
            httpRequestBigFileDownloader.setCancel(true);
        } else {
            responseCancelDownload.setSuc(false);
            return;
        }
        responseCancelDownload.setSuc(true);

    }
}
