/*
 * JSON record for one split-screen effect: "d" holds its SplitData1 items. The "action" key is
 * carried as a name but stored as FaceRigUtils' integer code in actionI; setActionName converts
 * the name to the code and getActionName converts it back.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.content.FaceRigUtils;

import java.io.Serializable;

public class SplitScreenRes1 implements Serializable {
    
    public static transient volatile IpChange $ipChange;

    public static final SplitScreenRes1[] ARRAY = new SplitScreenRes1[0];

    public int type;

    @JSONField(name = "d")
    public SplitData1[] data;

    public SplitData1[] splitItems = SplitData1.ARRAY;

    /**
     * Stays -1 until setActionName runs.
     */
    public int actionI = -1;

    @JSONField(name = "action")
    public String getActionName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getActionName.()Ljava/lang/String;", new Object[]{this});
        }
        return FaceRigUtils.getActionName(actionI);
    }

    @JSONField(name = "action")
    public void setActionName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionName.(Ljava/lang/String;)V", new Object[]{this, name});
        }else {
            actionI = FaceRigUtils.getActionType(name);
        }
    }
}
