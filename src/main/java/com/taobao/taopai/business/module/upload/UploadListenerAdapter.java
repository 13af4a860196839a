/*
 * Empty implementation of UploadListener2, so subclasses override only the events they need. Every
 * method does nothing unless a replacement installed in $ipChange takes the call.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

public class UploadListenerAdapter implements UploadListener2 {

    /**
     * Static hook shared by all instances: when it is non-null, each method forwards its arguments
     * to it and returns.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onStatus(int status) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int status is boxed into an Integer because the dispatch takes an Object array.
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
    }


    @Override
    public void onSuccess(ShareVideoInfo shareInfo) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // shareInfo is passed through unchanged, and the local body does nothing.
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{this, shareInfo});
            return;
        }
    }

    @Override
    public void onProgress2(ShareVideoInfo shareInfo, int progress) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // progress is boxed into an Integer for the dispatch array.
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;I)V", new Object[]{this, shareInfo, new Integer(progress)});
            return;
        }
    }

    @Override
    public void onError9(ShareVideoInfo shareInfo, Throwable throwable) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Errors are dropped unless a subclass overrides this method or a replacement is
            // installed.
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[]{this, shareInfo, throwable});
            return;
        }
    }

}
