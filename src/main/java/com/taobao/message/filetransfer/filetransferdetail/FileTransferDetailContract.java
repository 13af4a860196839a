package com.taobao.message.filetransfer.filetransferdetail;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.filetransfer.BasePresenter;
import com.alibaba.mobileim.filetransfer.BaseView;
import com.taobao.message.kit.param.UserContext;

import java.util.HashSet;

/**
 * Contract between the file-transfer detail screen and its presenter. The fragment only renders
 * state and forwards user and lifecycle events; the presenter decides what is shown.
 */
public interface FileTransferDetailContract {


    interface View extends BaseView<Presenter> {

        void setBtnOnClickListener(android.view.View.OnClickListener onClickListener);

        void loadPreview(String url);

        /**
         * The first argument is a transfer status code (2, 3, 4, 5 or 6), not an Android View
         * visibility constant. The fragment ignores any other value.
         */
        void updateBtnVisibilityStatus(int visibility, long downloadedBytes, long totalBytes);

        UserContext getUserContext();

        Fragment getFragment();

        void showNoNetWork();

        void showNotOnLine();

    }


    interface Presenter extends BasePresenter {

        String getAccount();

        void getFileTransferDetail();

        FileTransferMsg getFileTransferMsg();

        void onDestroy();

        void result(int resultCode,int requestCode);

        void onActivityResult(int requestCode, int resultCode, Intent intent);
    }


    /**
     * Drives the download/forward button panel for a single FileTransferMsg.
     */
    interface IFileTransferBtnPresenter {

        void initBtnView(FileTransferMsg fileTransferMsg);

        int getFileTransferStatus(FileTransferMsg fileTransferMsg);

        void updateBtnVisibilityStatus(int preStatus, int now);

        FileTransferMsg getFileTransferMsg();

        HashSet<String> getDownloadingSet();

        void cancel(FileTransferMsg fileTransferMsg);
    }
}
