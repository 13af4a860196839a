/*
 * Holds the reply to the delete call and exposes its data object through getData, which overrides
 * the base reply type's accessor.
 */
package com.taobao.homeai.myhome.network.deletemember;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeFamilymemberDeleteResponse extends BaseOutDo {
    private MtopTaobaoAihomeFamilymemberDeleteResponseData data;

    @Override
    public MtopTaobaoAihomeFamilymemberDeleteResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoAihomeFamilymemberDeleteResponseData data) {
        this.data = data;
    }
}
