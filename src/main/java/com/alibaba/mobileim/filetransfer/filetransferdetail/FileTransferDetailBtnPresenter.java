/*
 * Drives the bottom button bar of the file transfer detail screen for one FileTransferMsg. It
 * reads the file's stored download status to pick the initial button state, routes button taps to
 * download, pause, cancel or open actions, and pushes state changes back to the view. Download,
 * pause and cancel are submitted as use cases through UseCaseHandler. Downloads report through
 * DownloadFileStaticCallback broadcasts rather than through this class, and pause and cancel pass
 * no callback. A set of unique ids held here blocks a second download of a file already started
 * until a pause, a cancel or a finishing status clears it.
 */
package com.alibaba.mobileim.filetransfer.filetransferdetail;

import android.content.Intent;
import android.view.View;

import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.filetransfer.Injection;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCaseHandler;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.CancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.PauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.SaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.utils.FileTools;
import com.alibaba.mobileim.filetransfer.utils.FileTransferUtils;
import com.alibaba.mobileim.filetransfer.utils.Utils;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.io.File;
import java.util.HashSet;

/**
 * 文件详情界面管理底部栏布局
 */

public class FileTransferDetailBtnPresenter implements FileTransferDetailContract.IFileTransferBtnPresenter {
    private final static String TAG = "FileTransferBtnHandler";
    private final FileTransferDetailContract.View view;
    /**
     * Unique ids of downloads started from this presenter. An id is added in downloadFile and
     * removed by pause, cancel, or updateBtnVisibilityStatus with status 3 or 6. While an id stays
     * in the set, further download or resume taps for it do nothing.
     */
    private HashSet<String> downloadingSet = new HashSet<>();
    private FileTransferMsg fileTransferMsg;
    private String account;

    public FileTransferDetailBtnPresenter(FileTransferDetailContract.View view, FileTransferMsg fileTransferMsg, String account) {
        this.view = view;
        this.account = account;
        // Must run before the listener is attached, because it stores the message that every click
        // handler reads. Since this.fileTransferMsg is still null, the first call always adopts
        // the given message.
        initBtnView(fileTransferMsg);
        view.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnClick(v);
            }
        });
    }

    private void handleOnClick(View v) {
        int id = v.getId();
        // Forward buttons are ignored by this presenter.
        if (id == R.id.aliwx_forward || id == R.id.aliwx_forward2) {
            return;
        }
        if (id == R.id.aliwx_download_rela) {
            downloadFile();
        } else if (id == R.id.aliwx_cancel || id == R.id.aliwx_cancel2) {
            cancel(fileTransferMsg);
        } else if (id == R.id.aliwx_pause) {
            pause(fileTransferMsg);
        } else if (id == R.id.aliwx_resume) {
            // Resume takes the same path as a first download, including the duplicate guard, and
            // also passes isResume as false.
            downloadFile();
        } else if (id == R.id.aliwx_open_file) {
            openFile();
        }
    }

    private void downloadFile() {
        // The checks run in order, and each one can end the tap: no free space, then no network
        // (with a toast), then a missing account, missing custom service or offline account, which
        // shows the not-online prompt.
        if (FileTransferUtils.noSpace(Env.getApplication())) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(Env.getApplication())) {
            Utils.showShort(Env.getApplication(), view.getFragment().getString(R.string.aliyw_common_net_null_setting));
            return;
        }
        //点击下载，检查账户登录状态，如果没有登录，则提示重新登录
        if (null != account && FileTransferCustomManager.getInstance().getFileTransferCustomService() != null
                && FileTransferCustomManager.getInstance().getFileTransferCustomService().isOnline(account)) {
            // 检查是否在下载中，避免下载的风暴
            if (!downloadingSet.contains(fileTransferMsg.getUnqId())) {
                // The id is recorded before the use case is submitted, so a quick second tap finds
                // it and returns.
                downloadingSet.add(fileTransferMsg.getUnqId());
                download(fileTransferMsg, false);
            }
        } else {
            view.showNotOnLine();
        }
    }

    private void openFile() {
        // The expected local path is built from the unique name, node id and user id. If the path
        // is null or the file is gone, the success tag file derived from that path is deleted and
        // the bar returns to state 2, the same state cancel sets.
        String filePath = FileTransferUtils.getFileTransferFilePath(fileTransferMsg.getUnqName(),
                String.valueOf(fileTransferMsg.getNodeId()), fileTransferMsg.getLongUserId());
        if (null == filePath || !new File(filePath).exists()) {
            Utils.showShort(Env.getApplication(),
                    Env.getApplication().getString(R.string.ft_file_lost_and_re_download));
            String filePathTag = FileTransferUtils.getDestFileDownloadSuccessTagFile(filePath);
            if (null != filePathTag) {
                File file = new File(filePathTag);
                if (file.exists()) {
                    file.delete();
                }
            }
            updateBtnVisibilityStatus(2, -1);
        } else {
            Intent it = FileTools.getOpenFileIntent(filePath);
            if (null != it) {
                // Failures from startActivity, such as no app handling the intent, are caught and
                // reported with a toast naming the path.
                try {
                    view.getFragment().getActivity().startActivity(it);
                } catch (Exception e) {
                    MessageLog.e(TAG, e.getMessage());
                    Utils.showShort(Env.getApplication(),
                            String.format(Env.getApplication().getString(R.string.ft_download_no_app_can_open_file), filePath));
                }
            } else {
                Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_can_not_open));
            }
        }
    }

    @Override
    public void initBtnView(FileTransferMsg fileTransferMsg) {
        // The message is replaced, and given the account as its user id, only when a different
        // object is passed; repeated calls with the same message keep its current user id.
        if (fileTransferMsg != this.fileTransferMsg) {
            this.fileTransferMsg = fileTransferMsg;
            fileTransferMsg.setLongUserId(account);
        }
        // getFileTransferStatus reads the user id from the stored field, so the assignment above
        // has to come first.
        int status = getFileTransferStatus(fileTransferMsg);
        // A stored status of 4, the value onProgress broadcasts, is shown as 2, the state that
        // cancel and a lost file also set; every other status is shown as stored.
        if (status == 4) {
            updateBtnVisibilityStatus(2, -1);
        } else {
            updateBtnVisibilityStatus(status, -1);
        }
    }

    @Override
    public FileTransferMsg getFileTransferMsg() {
        return fileTransferMsg;
    }

    @Override
    public HashSet<String> getDownloadingSet() {
        return downloadingSet;
    }

    @Override
    public void updateBtnVisibilityStatus(int status, int downloadPersent) {
        // When file transfer finished, downloadingSet no longer record this item.
        if (status == 3 || status == 6) {
            // file transfer finished,remove it
            downloadingSet.remove(fileTransferMsg.getUnqId());
        }
        // Multiplies before dividing. For example, size 1050 at 40 gives 1050 × 40 / 100 = 420.
        // Callers here pass -1, giving -10.
        long downloadBytes = fileTransferMsg.getNodeSize() * downloadPersent / 100;
        long maxBytes = fileTransferMsg.getNodeSize();
        view.updateBtnVisibilityStatus(status, downloadBytes, maxBytes);
    }

    @Override
    public int getFileTransferStatus(FileTransferMsg transferMessage) {
        // The lookup uses the unique name and id of the passed message but the user id of the
        // stored one.
        int status = FileTransferUtils.getFileDownloadStatus(transferMessage.getUnqName(),
                transferMessage.getUnqId(), fileTransferMsg.getLongUserId());
        return status;
    }

    private void download(final FileTransferMsg fileTransferMsg, boolean isResume) {
        RequestDownloadFile requestDownloadFile =
                new RequestDownloadFile(
                        account,
                        fileTransferMsg,
                        isResume);
        DownloadFile.RequestValues requestValues = new DownloadFile.RequestValues(requestDownloadFile);
        DownloadFile downloadFile = Injection.provideDownloadFile();
        // A new DownloadFileStaticCallback is created for each download, and results reach the
        // screen only through its broadcasts.
        UseCaseHandler.getInstance().execute(downloadFile, requestValues, 1,
                new DownloadFileStaticCallback());
    }

    /**
     * 暂停
     *
     * @param fileTransferMsg
     */
    private void pause(final FileTransferMsg fileTransferMsg) {
        RequestPauseDownload requestPauseDownload =
                new RequestPauseDownload(account,
                        fileTransferMsg.getUnqId(), fileTransferMsg.getLongUserId());
        PauseDownload.RequestValues requestValues = new PauseDownload.RequestValues(requestPauseDownload);
        PauseDownload pauseDownload = Injection.providePauseDownload();
        // The id is released before the pause is submitted, so the resume button can start a
        // download again right away.
        downloadingSet.remove(fileTransferMsg.getUnqId());
        UseCaseHandler.getInstance().execute(pauseDownload, requestValues, 1,
                null);
    }

    /**
     * 取消
     *
     * @param fileTransferMsg
     */
    @Override
    public void cancel(final FileTransferMsg fileTransferMsg) {
        RequestCancelDownload requestCancelDownload = new RequestCancelDownload(account,
                fileTransferMsg.getUnqId(), fileTransferMsg.getLongUserId());
        CancelDownload.RequestValues requestValues = new CancelDownload.RequestValues(requestCancelDownload);
        CancelDownload cancelDownload = Injection.provideCancelDownload();
        UseCaseHandler.getInstance().execute(cancelDownload, requestValues, 1, null);
        // Besides submitting the cancel use case, cancel stores 0 as the saved position, clears
        // the duplicate guard and resets the bar to state 2.
        asyncSavePos(0);
        downloadingSet.remove(fileTransferMsg.getUnqId());
        updateBtnVisibilityStatus(2, -1);
    }

    private void asyncSavePos(final int currentPos) {
        // Async save current position.
        RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition =
                new RequestReadOrSaveDownloadPosition(account, fileTransferMsg.getUnqId());
        requestReadOrSaveDownloadPosition.setCurrentPosition(currentPos);
        SaveDownloadPosition.RequestValues requestValues
                = new SaveDownloadPosition.RequestValues(requestReadOrSaveDownloadPosition);
        SaveDownloadPosition saveDownloadPosition = Injection.provideSaveDownloadPosition();
        saveDownloadPosition.saveDownloadPosition(requestValues);
    }

}
