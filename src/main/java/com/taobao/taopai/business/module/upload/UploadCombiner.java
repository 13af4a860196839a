/*
 * Combines two ShareVideoInfo values as an RxJava BiFunction by passing them, with the
 * DataService, initial ShareVideoInfo and TrackingLogger fixed at construction, to
 * VideoPublisher.saveVideoInfo and returning that call's result; a set $ipChange returns its
 * dispatch result instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.tracking.TrackingLogger;

import io.reactivex.functions.BiFunction;

public class UploadCombiner implements BiFunction {

    public static transient volatile IpChange $ipChange;

    private final DataService dataService;
    private final ShareVideoInfo videoInfo;
    private final TrackingLogger tracker;

    public UploadCombiner(DataService dataService, ShareVideoInfo initialInfo, TrackingLogger tracker) {
        this.dataService = dataService;
        this.videoInfo = initialInfo;
        this.tracker = tracker;
    }
    @Override
    public Object apply(Object a, Object b) {
        IpChange ipChange=$ipChange;
        if(ipChange instanceof IpChange){
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",new Object[]{this,a,b});
        }
        // Argument order matters: a is passed before b, and both must be ShareVideoInfo or null,
        // otherwise ClassCastException is thrown before saveVideoInfo runs.
        return VideoPublisher.saveVideoInfo(dataService,videoInfo,tracker,(ShareVideoInfo) a, (ShareVideoInfo) b);
    }
}
