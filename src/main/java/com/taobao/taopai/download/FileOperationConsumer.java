/*
 * Adapts an RxJava BiConsumer callback to the static DownloadCacheManager.onUnpackErrorSafe call,
 * passing along the cache and the three files it was built with.
 */
package com.taobao.taopai.download;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public class FileOperationConsumer implements BiConsumer {
    public static transient volatile IpChange $ipChange;
    private final DownloadCacheManager cache;
    private final File sourceFile;
    private final File targetFile;
    private final File tempFile;

    public FileOperationConsumer(DownloadCacheManager cache, File sourceFile, File targetFile, File tempFile) {
        this.cache = cache;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.tempFile = tempFile;
    }

    @Override
    public void accept(Object result, Object error) {
// When a patch handler is set in $ipChange, the call goes to it under this method's key and the
// local body is skipped.
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, error});
                                    return;
                                }
        // RxJava passes either a result or an error, with the other null; both are cast and
        // forwarded unchanged.
        DownloadCacheManager.onUnpackErrorSafe(cache, sourceFile, targetFile, tempFile, (File)result, (Throwable)error);
    }
}
