/*
 * Carries the url and tid of one prefetch, so that its reply (the unpacked directory or an error)
 * reaches BeautyFilterManager2.onDownloaded together with them. The reply itself carries neither,
 * so the manager finds the entries by this url. One instance is created for each downloadFilter
 * call.
 */
package com.taobao.taopai.business.beautyfilter;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import io.reactivex.functions.BiConsumer;

/*package*/ class DownloadCallback implements BiConsumer {
    public static transient volatile IpChange $ipChange;
    private final BeautyFilterManager2 manager;
    private final String url;
    private final String tid;

    public DownloadCallback(BeautyFilterManager2 manager,
                            String url,
                            String tid) {
        this.manager = manager;
        this.url = url;
        this.tid = tid;
    }

    @Override
    public void accept(Object object, Object inputError) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, inputError});
        } else {
            // On error object is null, so onDownloaded gets a null dir and skips installation.
            manager.onDownloaded(url, tid, (File) object, (Throwable) inputError);
        }
    }
}
