/*
 * Static file-transfer entry points. When $ipChange is set, each passes its signature and
 * arguments to ipc$dispatch; otherwise download hands the file id, save folder and listener to the
 * file-sync provider held by ConfigManager.
 */
package com.taobao.message.kit.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.listener.FileDownloadListener;
import com.taobao.message.kit.provider.listener.FileUpdateListener;

public class FileSync {

    public static transient volatile IpChange $ipChange;

    public static void uploadFile(String filePath, FileUpdateListener fileUpdateListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("uploadFile.(Ljava/lang/String;Lcom/taobao/message/kit/provider/listener/FileUpdateListener;)V", new Object[]{filePath, fileUpdateListener});
            return;
        }
    }

    public static void uploadFile(int type, String filePath, FileUpdateListener fileUpdateListener) {
        if (null != $ipChange) {
            // The int type is boxed into the dispatch array ahead of the path and listener.
            $ipChange.ipc$dispatch("uploadFile.(ILjava/lang/String;Lcom/taobao/message/kit/provider/listener/FileUpdateListener;)V", new Object[]{type, filePath, fileUpdateListener});
            return;
        }
    }

    public static void download(String fileId, String fileSaveFolder, FileDownloadListener fileDownloadListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("download.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/kit/provider/listener/FileDownloadListener;)V", new Object[]{fileId, fileSaveFolder, fileDownloadListener});
            return;
        }
        // The outcome arrives through fileDownloadListener rather than a return value. There is no
        // null check on the provider, so a file-sync provider must be registered on ConfigManager
        // first.
        ConfigManager.getInstance().getFileSyncProvider().downloadFile(fileId, fileSaveFolder,
                fileDownloadListener);
    }

}
