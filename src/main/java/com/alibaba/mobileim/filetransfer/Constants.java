/*
 * Holds shared constant values for the file transfer code: intent and bundle key strings, run-mode
 * and callback-mode codes, and byte sizes for ranged downloads. It has no methods.
 */
package com.alibaba.mobileim.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Constants 的东西太多，没法分类归档，就全放这里吧。
 */
public class Constants {
    public static transient volatile IpChange $ipChange;

    public static final String ACKEY_CONTENT_FILEMETA = "ACKEY_CONTENT_FILEMETA";
    public static final String ACKEY_CONVERSATIONID = "ACKEY_CONVERSATIONID";
    public static final int RUN_ON_UI_THREAD = 0;// 直接在该调用线程执行，并且value进去后已经为UI线程
    public static final int RUN_ASYNC = 1;// 新建一个线程来运行，然后在UI线程返回。
    public static final int RUN_ON_WXFIXEDTHREADPOOL = 2;// 使用WXFixedthreadPool来运行，并且在原回调接口回调
    /**
     * The callback codes 10 and 11 sit apart from the run codes 0 to 2, so the two groups never
     * share a value.
     */
    public static final int CALLBACK_ASYNC = 11;// 在单独的线程里返回,如果是RUN_ON_UI_THREAD或RUN_ON_WXFIXEDTHREADPOOL，需要业务自己调用IMCallbacks的invokeDelay切换到业务同步线程/UI线程
    public static final int CALLBACK_ON_UI_THREAD = 10;// 在UI线程返回
    public static final String KEY_USER_FT_FILES = "KEY_USER_FT_FILES";
    public static final String KEY_FT_FILE_POS = "KEY_FT_FILE_POS";
    public static final String ACTION_EXTRA_FT_PROGRESS = "ft_progress";
    public static final String ACTION_EXTRA_FT_DOWNLOAD_STATUS = "ft_download_status";
    public static final String ACTION_EXTRA_FT_SCAN_VIRUS_STATUS = "ft_scan_virus_status";
    public static final String ACTION_UPDATE_FT_DOWNLOAD_STATUS = "action_update_ft_download_status";
    public static final String ACTION_EXTRA_FT_UNQID = "ft_unqid";

    /**
     * 20 * 1024 is 20,480 bytes per range, a tenth of the 204,800 used on a good network.
     */
    public static final int RANGESIZE_BAD_NET = 20 * 1024;// 20KB 弱网下的每包数据大小
    /**
     * 4 * 1024000 is 4,096,000 bytes, which is 98,304 bytes below 4 * 1024 * 1024.
     */
    public static final int FILE_SIZE_SAMLL = 4 * 1024000;// 约4M Byte 当文件小于这个值，则使用单包方式下载
    public static final int RANGESIZE_GOOD_NET = 200 * 1024;// 200KB:好网下的每包数据大小
}
