/*
 * Describes a template item with a path, a name and an x/y position, all filled by parse from one
 * JSON object. The model is never reported invalid and has type code 35010. Overrides defer to the
 * static $ipChange hook when it is set.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 路径、名称和位置模板
 */
public class PathPositionViewModel extends BaseDesc {
    public static transient volatile IpChange $ipChange;

    /**
     * 路径
     */
    public String path;

    /**
     * 名称
     */
    public String name;

    /**
     * X方向坐标
     */
    public float positionX;

    /**
     * Y方向坐标
     */
    public float positionY;

    public PathPositionViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        path = jsonObject.getString("path");
        name = jsonObject.getString("name");
        // The nested "position" object is required. When it is absent, getJSONObject returns null
        // and the next line throws NullPointerException before either coordinate is set.
        JSONObject position = jsonObject.getJSONObject("position");
        // getFloatValue yields 0 for a missing coordinate, so {"x": 12.5} gives positionX 12.5 and
        // positionY 0.
        positionX = position.getFloatValue("x");
        positionY = position.getFloatValue("y");
    }

    /**
     * Always throws InstantReloadException carrying the key and its hashCode.
     */
    public static Object ipc$super(PathPositionViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/android/detail/sdk/vmodel/desc/y"));
    }

    @Override
    public boolean isInvalid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return false;
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35010;
    }


}
