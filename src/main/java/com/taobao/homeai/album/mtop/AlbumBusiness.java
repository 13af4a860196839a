package com.taobao.homeai.album.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

/**
 * The album page's requests, written from its caller: expose reports that the user saw a target
 * (the behaviour scan report, by target id and type) and tells the listener, if any, how it ended.
 */
public class AlbumBusiness {

    private final IRemoteBaseListener listener;
    /** name: the caller's name for the request ("exposeBusiness"); the request goes out the same. */
    public AlbumBusiness(IRemoteBaseListener listener, String name) {
        this.listener = listener;
    }

    public void expose(String targetId, String targetType) {
        MtopTaobaoAihomeBehaviorScanReportRequest request = new MtopTaobaoAihomeBehaviorScanReportRequest();
        request.setTargetId(targetId);
        request.setTargetType(targetType);
        RemoteBusiness.build(request).registeListener(listener).startRequest(MtopTaobaoAihomeBehaviorScanReportResponse.class);
    }
}
