/*
 * Drives the download, pause, resume, cancel and open buttons of a file-transfer detail screen. It
 * turns view clicks into use-case requests and pushes button states back to the view. The
 * constructor binds the message, draws the first button state through initBtnView and installs one
 * click listener that routes by view id. Downloads run as a DownloadFile use case through
 * UseCaseHandler. The downloadingSet of message unique ids stops a second tap from starting the
 * same download twice, and pause, cancel and statuses 3 and 6 remove the id again. Every method
 * first forwards to a non-null static $ipChange and then skips its own body.
 */
package com.taobao.message.filetransfer.filetransferdetail;

import android.content.Intent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.taobao.message.filetransfer.Injection;
import com.taobao.message.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.usecase.UseCaseHandler;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.CancelDownload;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.PauseDownload;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.SaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.utils.FileTools;
import com.taobao.message.filetransfer.utils.FileTransferUtils;
import com.taobao.message.filetransfer.utils.Utils;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.io.File;
import java.util.HashSet;

public class FileTransferDetailBtnPresenter implements FileTransferDetailContract.IFileTransferBtnPresenter{
    /**
     * When non-null, each method of this class hands its signature and arguments to this object
     * and returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "FileTransferBtnHandler";
    private UserContext userContext;
    private final FileTransferDetailContract.View view;
    /**
     * The message the buttons act on. It is replaced only in initBtnView when a different instance
     * is passed, and that also stamps it with the current user's long nick.
     */
    private FileTransferMsg fileTransferMsg;
    /**
     * Unique ids of messages whose download was started here and not yet paused, cancelled or
     * reported in status 3 or 6. getDownloadingSet returns this same set object.
     */
    private HashSet<String> downloadingSet  = new HashSet<>();


    /**
     * userContext is assigned before initBtnView because initBtnView reads it to set the message's
     * user id, so it must not be null here.
     */
    public FileTransferDetailBtnPresenter(final FileTransferDetailContract.View view, FileTransferMsg fileTransferMsg, UserContext userContext) {
        this.view = view;
        this.userContext = userContext;
        initBtnView(fileTransferMsg);
        // A single listener is handed to the view, and every click it receives goes to
        // handleOnClick, which tells the buttons apart by view id.
        view.setBtnOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                handleOnClick(v);
            }
        });
    }

    /**
     * 处理按钮点击事件。
     * @param v 视图。
     */

    private void handleOnClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleOnClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Download and resume both call downloadFile, so resuming runs the same storage, network
        // and online checks. The forward ids are matched only so that they fall through with no
        // action.
        int id = v.getId();
        //转发，此处不处理
        if (id == R.id.aliwx_forward || id == R.id.aliwx_forward2) {
        //点击下载按钮下载
        } else if (id == R.id.aliwx_download_rela) {
            downloadFile();
        //取消下载
        } else if (id == R.id.aliwx_cancel || id == R.id.aliwx_cancel2) {
            cancel(fileTransferMsg);
        //暂停下载
        } else if (id == R.id.aliwx_pause) {
            pause(fileTransferMsg);
        //恢复下载
        } else if (id == R.id.aliwx_resume) {
            downloadFile();
        //打开文件
        } else if (id == R.id.aliwx_open_file) {
            openFile();
        }
    }

    /**
     * 下载文件。
     */

    private void downloadFile() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("downloadFile.()V", new Object[]{this});
            return;
        }
        //存储空间不足，返回
        if(FileTransferUtils.noSpace(Env.getApplication())){
            return;
        }
        //无网络，返回
        if (!NetworkUtil.isNetworkAvailable(Env.getApplication())) {
            Utils.showShort(Env.getApplication(), view.getFragment().getString(R.string.aliyw_common_net_null_setting));
            return;
        }
        //在线时才下载，否则提示不在线
        if(userContext != null && FileTransferCustomManager.getInstance().getFileTransferCustomService() != null
                && FileTransferCustomManager.getInstance().getFileTransferCustomService().isOnline(userContext.getLongNick())) {
            // Duplicate guard: a second tap while the id is still in downloadingSet does nothing.
            // Only one DownloadFile request is queued per message until pause, cancel or status 3
            // or 6 clears the id.
            if (!downloadingSet.contains(fileTransferMsg.getUnqId())) {
                downloadingSet.add(fileTransferMsg.getUnqId());
                download(fileTransferMsg, false);
            }
        }else {
            view.showNotOnLine();
        }
    }

    private void openFile() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openFile.()V", new Object[]{this});
            return;
        }
        // The local path is built from the unique name, the node id as text and the long user id
        // that initBtnView stamped on the message.
        String uniPath = FileTransferUtils.getFileTransferFilePath(fileTransferMsg.getUnqName(), String.valueOf(fileTransferMsg.getNodeId()), fileTransferMsg.getLongUserId());
        if(!(uniPath != null && new File(uniPath).exists()) ) {//下载的文件可能被删了
            Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_lost_and_re_download));

            // Removes the download-success tag file for that path, if there is one, before the
            // buttons drop back to status 2. Cancel also leaves the buttons in status 2.
            String dstDownlaodSuccessTagFile = FileTransferUtils.getDestFileDownloadSuccessTagFile(uniPath);
            if (dstDownlaodSuccessTagFile != null) {
                File file = new File(dstDownlaodSuccessTagFile);
                if (file.exists()) {
                    file.delete();
                }
            }

            updateBtnVisibilityStatus(2,-1);
            return;
        }

        // A null intent only shows a toast. If startActivity throws, for example when no activity
        // can handle the intent, the error is logged and the path is shown to the user.
        Intent intent2 = FileTools.getOpenFileIntent(view.getFragment().getActivity(), uniPath);
        if (intent2 != null) {
            try {
                view.getFragment().getActivity().startActivity(intent2);

                if (intent2.getType() != null && intent2.getType().equals("*/*")) {
                    Utils.showShort(Env.getApplication(), String.format(Env.getApplication().getString(R.string.ft_file_path), uniPath));
                }
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
                Utils.showShort(Env.getApplication(), String.format(Env.getApplication().getString(R.string.ft_download_no_app_can_open_file), uniPath));
            }
        } else {
            Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_can_not_open));
        }
    }



    /**
     * 初始化按钮的显示。按钮分为下载、打开、转发等。
     *
     * @param fileTransferMsg
     */
    @Override
    public void initBtnView(FileTransferMsg fileTransferMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBtnView.(Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;)V", new Object[]{this, fileTransferMsg});
            return;
        }
        // This is a reference comparison. Passing the same instance again keeps it and skips
        // re-stamping the user id, while a new instance replaces the field.
        if (fileTransferMsg != this.fileTransferMsg) {
            this.fileTransferMsg = fileTransferMsg;
            fileTransferMsg.setLongUserId(userContext.getLongNick());
        }

        int status = getFileTransferStatus(fileTransferMsg);
        if (status == 4) {//状态4按状态2显示
            updateBtnVisibilityStatus(2,-1);
        } else {
            updateBtnVisibilityStatus(status,-1);
        }
    }

    @Override
    public FileTransferMsg getFileTransferMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FileTransferMsg) ipChange.ipc$dispatch("getFileTransferMsg.()Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;", new Object[]{this});
        }
        return this.fileTransferMsg;
    }

    @Override
    public HashSet<String> getDownloadingSet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashSet) ipChange.ipc$dispatch("getDownloadingSet.()Ljava/util/HashSet;", new Object[]{this});
        }
        return this.downloadingSet;
    }

    /**
     * 改变按钮。
     * @param visibilityStatus 状态。
     * @param progress 进度。
     */

    @Override
    public void updateBtnVisibilityStatus(int visibilityStatus, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateBtnVisibilityStatus.(II)V", new Object[]{this, new Integer(visibilityStatus), new Integer(progress)});
            return;
        }
        //状态3或6时移出下载中集合
        if(visibilityStatus == 3 || visibilityStatus == 6) {
            // The id is dropped before the view is updated, so after these statuses a new
            // downloadFile call is no longer blocked by the duplicate guard.
            downloadingSet.remove(fileTransferMsg.getUnqId());
        }

        // Progress is a percentage and the size is multiplied before dividing by 100. For size
        // 1050 and progress 40, this is 1050 * 40 / 100 = 420. The -1 passed within this class
        // gives -10 for that size.
        final long hasDownloadedSize = progress * fileTransferMsg.getNodeSize() / 100;
        final long fileTotalSize = fileTransferMsg.getNodeSize();

        view.updateBtnVisibilityStatus(visibilityStatus, hasDownloadedSize, fileTotalSize);
    }

    /**
     * 根据filemsg信息查询文件下载信息
     * @param msg
     *
     * @return
     */
    @Override
    public int getFileTransferStatus(FileTransferMsg msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Number number = (Number) ipChange.ipc$dispatch("getFileTransferStatus.(Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;)I", new Object[]{this, msg});
            return number.intValue();
        }

        // The status is looked up by msg's unique name and unique id, and the user id is taken
        // from the bound fileTransferMsg, not from msg.
        return FileTransferUtils.getFileDownloadStatus(msg.getUnqName(), msg.getUnqId(), fileTransferMsg.getLongUserId());
    }

    /**
     * 下载文件
     *
     * @param msg
     * @param fromClick
     */
    private void download(FileTransferMsg msg, boolean fromClick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("download.(Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;Z)V", new Object[]{this, msg, new Boolean(fromClick)});
            return;
        }
        // fromClick goes into the request model unchanged, and downloadFile, the only caller here,
        // always passes false. Results come back through DownloadFileStaticCallback, and pause and
        // cancel pass the same 1 to execute.
        RequestDownloadFile requestModel = new RequestDownloadFile(userContext, msg, fromClick);
        DownloadFile.RequestValues requestValues = new DownloadFile.RequestValues(requestModel);
        DownloadFile downloadFile = Injection.provideDownloadFile();
        UseCaseHandler.getInstance().execute(downloadFile, requestValues, 1, new DownloadFileStaticCallback());

    }

    /**
     * 暂停文件下载
     *
     * @param msg
     */
    private void pause(FileTransferMsg msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pause.(Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;)V", new Object[]{this, msg});
            return;
        }
        // The request is built from the current user's long nick plus the message's unique id and
        // owner id. No callback is passed, so nothing here reacts to the pause result.
        RequestPauseDownload requestModel2 = new RequestPauseDownload(userContext.getLongNick(), msg.getUnqId(), msg.getLongUserId());
        PauseDownload.RequestValues requestValues2 = new PauseDownload.RequestValues(requestModel2);
        PauseDownload pauseDownload = Injection.providePauseDownload();
        // The id leaves downloadingSet before the pause is queued, so resume can start a new
        // download at once. The buttons are not updated here.
        downloadingSet.remove(msg.getUnqId());
        UseCaseHandler.getInstance().execute(pauseDownload, requestValues2, 1, null);
    }

    /**
     * 取消文件下载
     *
     * @param msg
     */

    @Override
    public void cancel(FileTransferMsg msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancel.(Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;)V", new Object[]{this, msg});
            return;
        }
        RequestCancelDownload requestModel = new RequestCancelDownload(userContext.getLongNick(), msg.getUnqId(), msg.getLongUserId());
        CancelDownload.RequestValues requestValues = new CancelDownload.RequestValues(requestModel);

        CancelDownload cancelDownload = Injection.provideCancelDownload();
        // Cancel does not wait for the use case result. It resets the saved download position to
        // 0, clears the duplicate guard and shows status 2 right away.
        UseCaseHandler.getInstance().execute(cancelDownload, requestValues, 1, null);
        //重置位置
        asyncSavePos(0);
        downloadingSet.remove(msg.getUnqId());
        updateBtnVisibilityStatus(2,-1);
    }

    private void asyncSavePos(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("asyncSavePos.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // The position record is keyed by the current user's long nick and the bound
        // fileTransferMsg id, not by any message passed to cancel. saveDownloadPosition is called
        // directly, not through UseCaseHandler.
        RequestReadOrSaveDownloadPosition requestModel = new RequestReadOrSaveDownloadPosition(userContext.getLongNick(), fileTransferMsg.getUnqId());
        requestModel.setCurrentPosition(position);

        SaveDownloadPosition saveDownloadPosition = Injection.provideSaveDownloadPosition();
        SaveDownloadPosition.RequestValues requestValues0 = new SaveDownloadPosition.RequestValues(requestModel);
        saveDownloadPosition.saveDownloadPosition(requestValues0);

    }
}
