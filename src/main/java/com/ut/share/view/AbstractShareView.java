/*
 * Minimal IShareView that displays nothing. showView only stores the share data and the app list
 * in public fields, and setShareViewListener stores the listener for subclasses or other code to
 * read. The customSharePanelDefaultText argument is discarded. Both methods forward to the static
 * $ipChange hook instead when it is set.
 */
package com.ut.share.view;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.List;

public class AbstractShareView implements IShareView {
    public static transient volatile IpChange $ipChange;
    /**
     * Public and unsynchronized, and replaced by reference on each showView call.
     */
    public List<ShareAppInfo> shareAppList;
    public ShareData shareData;
    public ShareViewListener shareViewListener;

    @Override
    public void showView(String customSharePanelDefaultText, List<ShareAppInfo> supportAppList, ShareData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showView.(Ljava/lang/String;Ljava/util/List;Lcom/ut/share/data/ShareData;)V", new Object[]{this, customSharePanelDefaultText, supportAppList, data});
            return;
        }
        this.shareData = data;
        this.shareAppList = supportAppList;
    }

    @Override
    public void setShareViewListener(ShareViewListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setShareViewListener.(Lcom/ut/share/view/ShareViewListener;)V", new Object[]{this, listener});
        } else {
            this.shareViewListener = listener;
        }
    }
}
