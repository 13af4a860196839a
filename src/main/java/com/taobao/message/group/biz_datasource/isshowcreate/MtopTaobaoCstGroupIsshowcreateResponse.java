/*
 * Holds a parsed reply as a BaseOutDo subclass. getData overrides the parent accessor with a
 * narrower return type, so callers get MtopTaobaoCstGroupIsshowcreateResponseData without a cast.
 * Both accessors defer to the static hook when it is set.
 */
package com.taobao.message.group.biz_datasource.isshowcreate;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoCstGroupIsshowcreateResponse extends BaseOutDo {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    /**
     * Null until setData runs; getData returns whatever was stored, null included.
     */
    private MtopTaobaoCstGroupIsshowcreateResponseData data;

    @Override
    public MtopTaobaoCstGroupIsshowcreateResponseData getData() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return (MtopTaobaoCstGroupIsshowcreateResponseData) $ipChange2.ipc$dispatch("getData.()Lcom/taobao/message/group/biz_datasource/isshowcreate/MtopTaobaoCstGroupIsshowcreateResponseData;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(MtopTaobaoCstGroupIsshowcreateResponseData data2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setData.(Lcom/taobao/message/group/biz_datasource/isshowcreate/MtopTaobaoCstGroupIsshowcreateResponseData;)V", new Object[]{this, data2});
            return;
        }
        this.data = data2;
    }
}
