/*
 * Holds one process-wide FileTransferManager, created lazily on the first getInstance call. Every
 * caller shares its map of NetBigFileDownloader objects by string key and its one "top"
 * transfer-detail string.
 */
package com.taobao.message.filetransfer.utils;

import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.NetBigFileDownloader;

import java.util.HashMap;

public class FileTransferManager {
    /**
     * Stays null until the first getInstance call, and is never reset after that.
     */
    private static FileTransferManager INSTANCE;

    /**
     * 大文件下载器
     */
    private  HashMap<String,NetBigFileDownloader> downloadMap = new HashMap<>();
    /**
     * 首个入口的文件传输信息
     * */
    private String topFileTransferDownloadDetail = "" ;

    public static FileTransferManager getInstance(){
        if (INSTANCE == null){
            INSTANCE = new FileTransferManager();
        }
        return INSTANCE;
    }

    /**
     * Returns the live map, not a copy, so any puts or removes by a caller change what all other
     * callers see.
     */
    public HashMap<String, NetBigFileDownloader> getDownloadMap() {
        return downloadMap;
    }

    private FileTransferManager() {
    }

    public String getTopFileTransferDownloadDetail() {
        return topFileTransferDownloadDetail;
    }

    /**
     * The field starts as the empty string, and whatever is passed here, including null, replaces
     * it unchanged.
     */
    public void setTopFileTransferDownloadDetail(String topFileTransferDownloadDetail) {
        this.topFileTransferDownloadDetail = topFileTransferDownloadDetail;
    }
}
