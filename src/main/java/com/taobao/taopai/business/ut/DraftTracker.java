/*
 * Sends analytics control hits for restoring and saving drafts on the Page_ImageEdit page. Each
 * hit is tagged with the business type and scene from the given TaopaiParams. Both methods build
 * the same two-key map and differ only in the control name they pass to TPUTUtil.commitControlHit.
 */
package com.taobao.taopai.business.ut;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.Map;

public class DraftTracker {
    public static transient volatile IpChange $ipChange;
    /**
     * Property keys attached to every draft hit.
     */
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_BIZ_SCENE = "biz_scene";
    private static final String PAGE_NAME = "Page_ImageEdit";
    /**
     * taopaiParams must be non-null because its fields are read directly. Null bizType or bizScene
     * values go into the map as they are.
     */
    public static void trackDraftRestore(TaopaiParams taopaiParams){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{taopaiParams});
            return;
        }
        Map<String, String> commonMap = new TPUTUtil.CommonMap<>();
        commonMap.put(KEY_BIZ_TYPE, taopaiParams.bizType);
        commonMap.put(KEY_BIZ_SCENE, taopaiParams.bizScene);
        // The control type is "Button" and the control name is "DraftRestore". trackDraftSave uses
        // "DraftSave" on the same page.
        TPUTUtil.commitControlHit(PAGE_NAME, "Button", "DraftRestore", commonMap);
    }

    public static void trackDraftSave(TaopaiParams taopaiParams){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{taopaiParams});
            return;
        }
        Map<String, String> commonMap = new TPUTUtil.CommonMap<>();
        commonMap.put(KEY_BIZ_TYPE, taopaiParams.bizType);
        commonMap.put(KEY_BIZ_SCENE, taopaiParams.bizScene);
        TPUTUtil.commitControlHit(PAGE_NAME, "Button", "DraftSave", commonMap);
    }
}
