/*
 * Combines two ShareVideoInfo values by delegating to ShareUploadFlow.onWeitaoZipped, adding the
 * data service, share info and publish listener captured at construction. Every call reuses the
 * same three captured objects.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.core.PublishListener;
import app.core.TwoSourceZipper;

public final class ShareCombineFunction implements TwoSourceZipper {

    private final DataService dataService;
    private final ShareVideoInfo shareInfo;
    private final PublishListener handle;

    public ShareCombineFunction(DataService dataService, ShareVideoInfo shareInfo, PublishListener handle) {
        this.dataService = dataService;
        this.shareInfo = shareInfo;
        this.handle = handle;
    }

    @Override
    public Object apply(Object savedInfo, Object updatedInfo) throws Exception {
        return ShareUploadFlow.onWeitaoZipped(dataService, shareInfo, handle, (ShareVideoInfo) savedInfo, (ShareVideoInfo) updatedInfo);
    }
}
