/*
 * Integer codes for download states, which updateBtnVisibilityStatus maps to button panels; 7
 * marks an in-between virus-scan state.
 */
package com.taobao.message.filetransfer.filetransferdetail;

public class FileTransferDownloadStatus {
  public static final int UNREADY = 2;
  public static final int READY = 3;
  public static final int DOWNLOADING = 4;
  public static final int PAUSED = 5;
  public static final int DOWNLOADING_ERROR = 6;
//  扫描病毒的中间状态
  public static final int SCAN_VIRUS_MIDDLE_STATUS = 7;
}
