/*
 * Turns the callbacks of a DownloadFile use case into local broadcasts with the action
 * "action_update_ft_download_status", so that screens in the same process can follow a download
 * without holding a reference to it. Every broadcast carries the file's unique id under
 * "ft_unqid", a progress value under "ft_progress" and a status number under "ft_download_status".
 * Each callback uses its own status: 3 on success, 4 on progress, 2 on cancel, 5 on pause, and 6
 * or 7 on error. The class keeps no download state, and onWaiting sends nothing.
 */
package com.alibaba.mobileim.filetransfer.filetransferdetail;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.alibaba.mobileim.filetransfer.utils.Utils;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.io.File;

/**
 * 下载文件静态回调：通过本地广播把下载状态通知界面。
 */

public class DownloadFileStaticCallback implements UseCase.UseCaseCallback<DownloadFile.ResponseValue> {
    private String TAG = "StaticCallback";

    @Override
    public void onSuccess(DownloadFile.ResponseValue response) {
        ResponseDownloadFile responseDownloadFile = response.getResponse();
        String path = responseDownloadFile.getFilePath();
        File destFile = new File(path);
        // The success toast appears only when a file exists at the returned path, but the
        // broadcast below is sent either way, always with progress 100 and status 3.
        if (destFile.exists())
            Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_download_suc));
        // 下载完成，通知界面
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", responseDownloadFile.getUnqId());
        intent.putExtra("ft_progress", 100);
        intent.putExtra("ft_download_status", 3);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onError(DownloadFile.ResponseValue responseValue) {
        ResponseDownloadFile responseDownloadFile = responseValue.getResponse();
        // Error codes are split three ways: -3 and -4 show the response's own error tip, the four
        // codes -1003 to -1006 take a separate broadcast, and every other code shows the generic
        // failure string.
        if (responseDownloadFile.getErrorCode() == -3
                || responseDownloadFile.getErrorCode() == -4) {
            Utils.showShort(Env.getApplication(), responseDownloadFile.getErrorTip());
        } else if (responseDownloadFile.getErrorCode() == -1003
                || responseDownloadFile.getErrorCode() == -1005
                || responseDownloadFile.getErrorCode() == -1006
                || responseDownloadFile.getErrorCode() == -1004) {

            // For these four codes no toast is shown. The code itself is forwarded under
            // "ft_scan_virus_status" with status 7, and the early return skips the status 6
            // broadcast below. For example, code -1005 yields progress -1, status 7 and
            // ft_scan_virus_status -1005.
            MessageLog.e(TAG, responseDownloadFile.getErrorTip());
            Intent intent = new Intent("action_update_ft_download_status");
            intent.putExtra("ft_unqid", responseDownloadFile.getUnqId());
            intent.putExtra("ft_progress", -1);
            intent.putExtra("ft_download_status", 7);
            intent.putExtra("ft_scan_virus_status", responseDownloadFile.getErrorCode());
            LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
            return;
        } else {
            Utils.showShort(Env.getApplication(), Env.getApplication().getString(R.string.ft_file_download_err));
        }

        // Reached for every other code, including -3 and -4 after their toast: the receiver gets
        // progress -1 and status 6, with no error code attached.
        MessageLog.e(TAG, responseDownloadFile.getErrorTip());
        // 下载失败，通知界面
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", responseDownloadFile.getUnqId());
        intent.putExtra("ft_progress", -1);
        intent.putExtra("ft_download_status", 6);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onWaiting(DownloadFile.ResponseValue response) {

    }

    @Override
    public void onProgress(DownloadFile.ResponseValue responseValue) {
        // 进度改变，通知界面
        ResponseDownloadFile responseDownloadFile = responseValue.getResponse();
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", responseDownloadFile.getUnqId());
        // Progress is passed through as the response reports it, unlike success (fixed at 100) and
        // errors (fixed at -1).
        intent.putExtra("ft_progress", responseDownloadFile.getProgress());
        intent.putExtra("ft_download_status", 4);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onCancel(DownloadFile.ResponseValue responseValue) {
        // 取消下载，通知界面
        ResponseDownloadFile responseCancelDownload = responseValue.getResponse();
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", responseCancelDownload.getUnqId());
        // Cancel and pause both report the response's current progress rather than a fixed value;
        // they differ only in status, 2 here and 5 in onPaused.
        intent.putExtra("ft_progress", responseCancelDownload.getProgress());
        intent.putExtra("ft_download_status", 2);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onPaused(DownloadFile.ResponseValue responseValue) {
        ResponseDownloadFile responsePauseDownload = responseValue.getResponse();
        Intent intent = new Intent("action_update_ft_download_status");
        intent.putExtra("ft_unqid", responsePauseDownload.getUnqId());
        intent.putExtra("ft_progress", responsePauseDownload.getProgress());
        intent.putExtra("ft_download_status", 5);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }
}
