/*
 * Joins the zipped video and cover upload values into the material-save step, using the data
 * service, share info and listener fixed at construction.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.core.PublishListener;
import app.core.TwoSourceZipper;

public final class MaterialSaveCombiner implements TwoSourceZipper {
    private final DataService service;
    private final ShareVideoInfo info;
    private final PublishListener listener;

    public MaterialSaveCombiner(DataService service, ShareVideoInfo info, PublishListener listener) {
        this.service = service;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public Object apply(Object whatever, Object isAlwaysTheSameObject)
            throws Exception {
        // Both arguments are cast to ShareVideoInfo, so a value of any other type fails with
        // ClassCastException.
        return ShareUploadFlow.onMaterialZipped(this.service, this.info, this.listener, (ShareVideoInfo)whatever, (ShareVideoInfo)isAlwaysTheSameObject);
    }
}
