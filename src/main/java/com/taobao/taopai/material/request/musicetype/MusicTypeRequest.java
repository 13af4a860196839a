/*
 * Request parameters for loading music categories. The int constructor stores the given type in
 * the inherited materialType field; the no-argument constructor leaves that field as the parent
 * sets it.
 */
package com.taobao.taopai.material.request.musicetype;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.request.base.MaterialRequestParams;

/**
 *
 * 描述： 音乐 分类 请求入参
 */
public class MusicTypeRequest extends MaterialRequestParams {
    public static transient volatile IpChange $ipChange;

    public MusicTypeRequest() {
    }

    /**
     * 构造函数
     *
     * @param type 素材类型
     */
    public MusicTypeRequest(int type) {
        // 素材库分类
        this.materialType = type;
    }

    /**
     * No method name is matched, so every call throws InstantReloadException with a message naming
     * the method and its hash code.
     */
    public static Object ipc$super(MusicTypeRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/material/request/musicetype/b"));
    }
}
