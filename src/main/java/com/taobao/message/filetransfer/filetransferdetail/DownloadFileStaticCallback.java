/*
 * Turns download use-case callbacks into local broadcasts on action_update_ft_download_status,
 * each carrying the file's ft_unqid, a progress value and a numeric status, and shows toasts for
 * completion and most failures. The class keeps no state between calls, so one instance can serve
 * many downloads, and receivers tell them apart only by ft_unqid. Each callback sends a fixed
 * status: 4 for progress, 2 for cancel, 5 for pause, 3 for success, 6 or 7 for failure, and
 * onWaiting sends nothing.
 */
package com.taobao.message.filetransfer.filetransferdetail;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.homeai.R;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.taobao.message.filetransfer.utils.Utils;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.io.File;

/**
 * 类介绍：下载静态回调
 **/

public class DownloadFileStaticCallback implements UseCase.UseCaseCallback<DownloadFile.ResponseValue> {

    /**
     * Log tag used only by onError.
     */
    private String TAG = "StaticCallback";

    @Override
    public void onSuccess(DownloadFile.ResponseValue value) {
        ResponseDownloadFile response = value.getResponse();
        String filePath = response.getFilePath();
        // The toast depends on the file existing on disk, but the progress 100, status 3 broadcast
        // below is sent either way.
        if (new File(filePath).exists()){
            Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_download_suc));
        }
        // Update the activity
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", response.getUnqId());
        intent.putExtra("ft_progress", 100);
        intent.putExtra("ft_download_status", 3);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onError(DownloadFile.ResponseValue value) {
        ResponseDownloadFile response = value.getResponse();
        // Codes -3 and -4 show the tip carried in the response instead of the generic string, then
        // fall through to the shared status 6 broadcast at the end.
        if (response.getErrorCode() == -3 || response.getErrorCode() == -4){
            Utils.showShort(Env.getApplication(), response.getErrorTip());
        }else if (response.getErrorCode() == -1003 || response.getErrorCode() == -1005
                || response.getErrorCode() == -1006 || response.getErrorCode() == -1004){
            //病毒文件
            MessageLog.e(TAG, response.getErrorTip());
            // This branch sends status 7 and returns early, so it skips both the toast and the
            // status 6 broadcast; for code -1004 the receiver gets progress -1, status 7 and
            // ft_scan_virus_status -1004.
            Intent intent = new Intent("action_update_ft_download_status");
            intent.putExtra("ft_unqid", response.getUnqId());
            intent.putExtra("ft_progress", -1);
            intent.putExtra("ft_download_status", 7);
            // The raw error code is passed on so the receiver can tell the four codes apart.
            intent.putExtra("ft_scan_virus_status", response.getErrorCode());
            LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
            return;
        }else {
            // Any other code shows the generic download error string.
            Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_download_err));
        }
        // Shared tail for every code that did not return above: log the tip and broadcast progress
        // -1 with status 6.
        MessageLog.e(TAG, response.getErrorTip());
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", response.getUnqId());
        intent.putExtra("ft_progress", -1);
        intent.putExtra("ft_download_status", 6);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onProgress(DownloadFile.ResponseValue value) {
        ResponseDownloadFile response = value.getResponse();

        // Update the activity
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", response.getUnqId());
        // Progress is forwarded unchanged from the response.
        intent.putExtra("ft_progress", response.getProgress());
        intent.putExtra("ft_download_status", 4);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onCancel(DownloadFile.ResponseValue value) {
        ResponseDownloadFile response = value.getResponse();
        // Update the activity
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", response.getUnqId());
        // Cancel, like pause, forwards the last reported progress rather than -1, so the receiver
        // still knows how far the download got.
        intent.putExtra("ft_progress", response.getProgress());
        intent.putExtra("ft_download_status", 2);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onPaused(DownloadFile.ResponseValue value) {
        ResponseDownloadFile response = value.getResponse();
        // Update the activity
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", response.getUnqId());
        intent.putExtra("ft_progress", response.getProgress());
        intent.putExtra("ft_download_status", 5);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    /**
     * Waiting produces no broadcast, so receivers see no change until progress, pause, cancel,
     * success or error arrives.
     */
    @Override
    public void onWaiting(DownloadFile.ResponseValue value) {
    }

}
