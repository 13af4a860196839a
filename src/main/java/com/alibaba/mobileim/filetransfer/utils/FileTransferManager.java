/*
 * A single process-wide holder for big-file downloaders, kept in a table keyed by string, plus one
 * string that records a top download detail. The first call to getInstance creates the instance,
 * and every later call returns that same object. getDownloadMap returns the live map, not a copy,
 * so entries one caller adds or removes are seen by every other caller. As in the sibling
 * utilities, each method defers to the $ipChange hook when it is set.
 */
package com.alibaba.mobileim.filetransfer.utils;

import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.NetBigFileDownloader;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * 文件传输管理类：维护下载任务表
 */
public class FileTransferManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Created lazily by getInstance. The private constructor stops other classes from making a
     * second instance.
     */
    private static FileTransferManager INSTANCE = null; //单实例模式的文件传输类实例


    /**
     * HashMap holds one value per key and is not synchronized, so storing a downloader under a key
     * that is already present replaces the earlier downloader.
     */
    private HashMap<String, NetBigFileDownloader> downloadMap = new HashMap<String, NetBigFileDownloader>();

    /**
     * Starts as the empty string rather than null, so readers get a non-null value unless a caller
     * stores null through the setter.
     */
    private String topFileTransferDownloadDetail = "";



    //单实例模式
    private FileTransferManager() {
    }

    public static FileTransferManager getInstance() {

        IpChange ipChange = $ipChange;
        FileTransferManager fileTransferManager = null;
        if (ipChange != null) {
            fileTransferManager = (FileTransferManager) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/filetransfer/utils/FileTransferManager;", new Object[0]);
        } else {
            if (FileTransferManager.INSTANCE == null) {
                FileTransferManager.INSTANCE = new FileTransferManager();
            }
            fileTransferManager = FileTransferManager.INSTANCE;
        }
        return fileTransferManager;
    }

    //get/set methods

    public HashMap<String, NetBigFileDownloader> getDownloadMap() {

        IpChange ipChange = $ipChange;
        HashMap<String, NetBigFileDownloader> objArr;
        if (ipChange != null) {
            objArr = (HashMap<String, NetBigFileDownloader>) ipChange.ipc$dispatch("getDownloadMap.()Ljava/util/HashMap;", new Object[]{this});
        } else {
            objArr = downloadMap;
        }
        return objArr;
    }

    public String getTopFileTransferDownloadDetail() {

        IpChange ipChange = $ipChange;
        String objArr;
        if (ipChange != null) {
            objArr = (String) ipChange.ipc$dispatch("getTopFileTransferDownloadDetail.()Ljava/lang/String;", new Object[]{this});
        } else {
            objArr = topFileTransferDownloadDetail;
        }
        return objArr;
    }

    public void setTopFileTransferDownloadDetail(String topFileTransferDownloadDetail) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTopFileTransferDownloadDetail.(Ljava/lang/String;)V", new Object[]{this, topFileTransferDownloadDetail});
            return;
        }
        this.topFileTransferDownloadDetail = topFileTransferDownloadDetail;
    }

}
