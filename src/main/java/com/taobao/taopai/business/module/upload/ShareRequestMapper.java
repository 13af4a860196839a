/*
 * Turns an accepted ShareMetaInfo into the result of VideoPublisher.applySubmitResult, paired with
 * the ShareVideoInfo given at construction; a set $ipChange returns its own dispatch result
 * instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.share.ShareMetaInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ComponentMapper;

public class ShareRequestMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;

    public ShareRequestMapper(ShareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public Object apply(Object a) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, a});
        }

        // The argument must be a ShareMetaInfo or null; any other type throws ClassCastException
        // here.
        return VideoPublisher.applySubmitResult(videoInfo, (ShareMetaInfo) a);

    }
}
