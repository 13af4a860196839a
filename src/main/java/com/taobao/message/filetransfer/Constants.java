/*
 * Collects the shared int and string constants of the file-transfer code: codes for which thread
 * runs work or callbacks, size thresholds for segmented downloads, storage keys, and the extra
 * keys and event name used when download status changes are published.
 */
package com.taobao.message.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;

public class Constants {

  public static volatile transient IpChange $ipChange;



  public static final int RUN_ON_UI_THREAD = 0;

  public static final int RUN_ASYNC = 1;

  public static final int RUN_ON_WXFIXEDTHREADPOOL =2;

  /**
   * The callback codes 10 and 11 sit apart from the run codes 0 to 2, so a run mode and a callback
   * mode never share a value.
   */
  public static final int CALLBACK_ON_UI_THREAD = 10;

  public static final int CALLBACK_ASYNC = 11;

  /**
   * Equals 4,096,000 (4096 × 1000).
   */
  public static final int FILE_SIZE_SAMLL = 4096*1000;

  /**
   * 分段下载文件，设置分段
   */
  public static final int RANGESIZE_GOOD_NET=20480*10;

  /**
   * Segment size on a poor network, 20,480; RANGESIZE_GOOD_NET is ten times this, 204,800.
   */
  public static final int RANGESIZE_BAD_NET=20480;


  public static final String KEY_USER_FT_FILES = "KEY_USER_FT_FILES";

  public static final String KEY_FT_FILE_POS = "KEY_FT_FILE_POS";

  // extra key, 文件文件存储key
  public static final String ACTION_EXTRA_FT_UNQID = "ft_unqid";

  // extra key，传播进度
  public static final String ACTION_EXTRA_FT_PROGRESS = "ft_progress";

  // extra key，传播状态
  public static final String ACTION_EXTRA_FT_DOWNLOAD_STATUS = "ft_download_status";

  // extra key，传播杀毒或云审状态
  public static final String ACTION_EXTRA_FT_SCAN_VIRUS_STATUS = "ft_scan_virus_status";

  /**
   * 在文件原body或contentItem中包含的key，用于更新fileTransferMsg的内容（filename，filedesc , fileurl等）
   */
  public static final String ACKEY_CONTENT_FILEMETA = "ACKEY_CONTENT_FILEMETA";
  /**
   * 在文件原body或contentItem中包含的key，用于辅助下载文件是哪一个conversationId的文件下载，也用于更新fileTransferMsg里的uniqueId
   */
  public static final String ACKEY_CONVERSATIONID = "ACKEY_CONVERSATIONID";

  // 下载状态更新的时候，发布的事件名
  public static final String ACTION_UPDATE_FT_DOWNLOAD_STATUS = "action_update_ft_download_status";

 }
