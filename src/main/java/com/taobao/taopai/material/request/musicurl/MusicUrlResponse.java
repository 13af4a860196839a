/*
 * Typed mtop response whose data holds the loaded music item; MusicUrlBusiness.onSuccess accepts
 * only this class and treats a null item as a failure.
 */
package com.taobao.taopai.material.request.musicurl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import mtopsdk.mtop.domain.BaseOutDo;

public class MusicUrlResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays null unless setData is called; a null here makes onSuccess report "getData is null"
     * with the server's return code.
     */
    private MusicItemBean data;

    @Override
    public MusicItemBean getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MusicItemBean) ipChange.ipc$dispatch("getData.()Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;", new Object[]{this});
        }
        return data;
    }

    public void setData(MusicItemBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    // No super calls are patchable here; every name is rejected.
    public static Object ipc$super(MusicUrlResponse response, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/material/request/musicurl/MusicUrlResponse"));
    }
}
