/*
 * Response envelope for the music list query. It extends BaseOutDo and keeps the parsed
 * MusicListBean in data. Both accessors read or write that field directly unless the static
 * $ipChange hook is set, in which case they pass the signature and arguments to ipc$dispatch.
 */
package com.taobao.taopai.material.request.musiclist;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MusicListBean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *
 * 描述： 音乐列表 Mtop 返回结果
 */
public class MusicListResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MusicListBean data;

    /**
     * Declares MusicListBean as the return type, so callers get the typed bean without a cast.
     */
    @Override
    public MusicListBean getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? data : (MusicListBean) ipChange.ipc$dispatch("getData.()Lcom/taobao/taopai/material/bean/MusicListBean;", new Object[]{this});
    }

    public void setData(MusicListBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/taopai/material/bean/MusicListBean;)V", new Object[]{this, data});
        }
    }

    /**
     * Never returns normally: every call throws InstantReloadException whose message carries the
     * method name and its hash code.
     */
    public static Object ipc$super(MusicListResponse response, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/material/request/musiclist/MusicListResponse"));
    }
}
