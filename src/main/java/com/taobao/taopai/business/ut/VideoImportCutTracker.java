/*
 * Page tracker for the Page_VideoImportCut page, shared through its TRACKER instance. It sends
 * click hits for the confirm, cancel and timeline controls, plus a "sizevideo" hit that carries
 * the chosen frame setting. Each method delegates to PageTracker.trackClick or
 * trackClickWithExtras, which add the business properties and the SPM.
 */
package com.taobao.taopai.business.ut;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.HashMap;

public class VideoImportCutTracker extends PageTracker {
    public static transient volatile IpChange $ipChange;
    /**
     * A single shared instance created when the class loads. Its "spm-cnt" is the constant
     * declared below.
     */
    public static final VideoImportCutTracker TRACKER = new VideoImportCutTracker();
    public static final String VIDEO_IMPORT_CUT_SPM_CNT = "a211fk.12544048";
    public VideoImportCutTracker() {
        super("Page_VideoImportCut", VIDEO_IMPORT_CUT_SPM_CNT);
    }
    public void trackFrameSwitch(TaopaiParams taopaiParams, int  frameSwitch) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;I)V",new Object[]{this,taopaiParams,new Integer(frameSwitch)});
            return;
        }
        HashMap<String, String> trackMap = new HashMap<>();
        // Input values map to reported strings: 4 gives "0", 1 gives "1", 2 gives "2" and 8 gives
        // "3". Any other value leaves the map empty, and the hit is still sent without a
        // "Frameswitch" key.
        switch (frameSwitch) {
            case 4:
                trackMap.put("Frameswitch", "0");
                break;
            case 1:
                trackMap.put("Frameswitch", "1");
                break;
            case 2:
                trackMap.put("Frameswitch", "2");
                break;
            case 8:
                trackMap.put("Frameswitch", "3");
                break;
        }
        // Sent on this page under the control name "Button-sizevideo".
        trackClickWithExtras("sizevideo", taopaiParams, trackMap);
    }

    public void trackSure(TaopaiParams taopaiParams) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{this,taopaiParams});
            return;
        }
        // The control name becomes "Button-VideoImportCut_Sure". trackCancel and trackTimeLine
        // follow the same pattern with their own suffixes.
        trackClick("VideoImportCut_Sure",taopaiParams);
    }

    public void trackCancel(TaopaiParams taopaiParams) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{this,taopaiParams});
            return;
        }
        trackClick("VideoImportCut_Cancel",taopaiParams);
    }

    public void trackTimeLine(TaopaiParams taopaiParams) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("c.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{this,taopaiParams});
            return;
        }
        trackClick("VideoImportCut_TimeLine",taopaiParams);
    }

    public static Object ipc$super(VideoImportCutTracker tracker, String s, Object... os) throws InstantReloadException {
        // No superclass call is routed here, so every name throws InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/ut/c"));
    }
}
