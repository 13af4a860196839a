/*
 * Combines two ShareVideoInfo values through ShareUploadFlow.onGoHiZipped, adding the data service
 * and share info captured at construction.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.core.TwoSourceZipper;

public final class ShareInfoCombiner implements TwoSourceZipper {

    private final DataService dataService;
    private final ShareVideoInfo shareInfo;

    public ShareInfoCombiner(DataService dataService, ShareVideoInfo shareInfo) {
        this.dataService = dataService;
        this.shareInfo = shareInfo;
    }

    @Override
    public Object apply(Object resp, Object shareInfo) throws Exception {
        return ShareUploadFlow.onGoHiZipped(dataService, this.shareInfo, (ShareVideoInfo) resp, (ShareVideoInfo) shareInfo);
    }

}
