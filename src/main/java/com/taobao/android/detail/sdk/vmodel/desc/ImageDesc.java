/*
 * Holds one image entry of a description: parse copies the background and jump URLs and the width
 * and height from the component's "data" object into public fields, and getViewModelType reports a
 * fixed type code.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ImageDesc extends BaseDesc {

    public String bgUrl;
    public String jumpUrl;
    // 图片宽高
    public int width;
    public int height;
    /**
     * When this holds an IpChange, each method below hands its call to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;


    public ImageDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35022;
    }

    @Override
    public boolean isInvalid() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Always reports valid, even when parse found no data and the fields stayed null or zero.
        return false;
    }

    @Override
    public void parse(JSONObject component) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, component});
            return;
        }
        JSONObject data = component.getJSONObject("data");
        // Without a "data" object every field keeps its earlier value; with one, a missing width
        // or height becomes 0.
        if (data != null) {
            this.bgUrl = data.getString("bgUrl");
            this.jumpUrl = data.getString("jumpUrl");
            this.width = data.getIntValue("width");
            this.height = data.getIntValue("height");
        }
    }
}
