package com.alibaba.mobileim.filetransfer.filetransferdetail;

/**
 * Values of the "ft_download_status" broadcast extra; -1 means missing and matches no code here.
 */
public class FileTransferDownloadStatus {
    // 服务器端还没有准备好文件,显示准备按钮
    public final static int UNREADY = 2;
    // 服务器端准备好文件 显示下载按钮
    public final static int READY = 3;
    // 服务器端准备好文件 下载中,显示 progressbar
    public final static int DOWNLOADING = 4;
    // 暂停
    public final static int PAUSED = 5;
    // 服务器端准备好文件 下载出错，显示下载按钮
    public final static int DOWNLOADING_ERROR = 6;

    // 扫描中间结果状态，提醒用户文件可能包含风险
    public final static int SCAN_VIRUS_MIDDLE_STATUS = 7;
}
