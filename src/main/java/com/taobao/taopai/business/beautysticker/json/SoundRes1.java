/*
 * JSON record for one sound clip in a sticker: key "d" names the resource, and "bgm_continue" and
 * "solo" are flags. The "action" key is read and written as a name through setAction and
 * getAction, but held as FaceRigUtils' integer code in actionI.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.content.FaceRigUtils;

import java.io.Serializable;

public class SoundRes1 implements Serializable {
    
    public static transient volatile IpChange $ipChange;

    public static final SoundRes1[] ARRAY = new SoundRes1[0];

    public float delay;

    public String type;

    @JSONField(name = "d")
    public String resourceName;

    @JSONField(name = "bgm_continue")
    public boolean bgmContinue;

    @JSONField(name = "solo")
    public boolean solo;

    /**
     * Stays -1 until setAction runs; getAction passes it to FaceRigUtils.getActionName as is.
     */
    public int actionI = -1;

    public long getDelayDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getDelayDuration.()J", new Object[]{this})).longValue();
        }
        // Multiplies by 1000 and truncates toward zero: a delay of 1.5 gives 1500, and 0.0004
        // gives 0.
        return (long) (delay * 1000);
    }

    @JSONField(name = "action")
    public String getAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[]{this});
        }
        return FaceRigUtils.getActionName(actionI);
    }

    @JSONField(name = "action")
    public void setAction(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[]{this, tag});
        }else {
            actionI = FaceRigUtils.getActionType(tag);
        }
    }
}
