/*
 * Response object that holds a ScanActivityDetailData payload for an mtopsdk call, extending
 * BaseOutDo and narrowing getData to that payload type. Each accessor first checks the static
 * $ipChange hook. When a hook is installed, the call is forwarded through ipc$dispatch with a
 * method signature string and the arguments. Otherwise the private data field is read or written
 * directly, and it stays null until setData runs.
 */
package com.taobao.taobao.scancode.scanactivity.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取活动信息详情
 *
 */
public class QueryActivityDetailResponse extends BaseOutDo implements Serializable,IMTOPDataObject {
    /**
     * Shared by all instances; while it is null, every accessor falls back to the field.
     */
    public static transient volatile IpChange $ipChange;

    private ScanActivityDetailData data;

    public void setData(ScanActivityDetailData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/scanactivity/object/ScanActivityDetailData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public ScanActivityDetailData getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ScanActivityDetailData) ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/scanactivity/object/ScanActivityDetailData;", new Object[]{this}) : this.data;
    }

    /**
     * Matches no method name, so any call throws an InstantReloadException that reports the
     * requested name, its hash code and this class path.
     */
    public static Object ipc$super(QueryActivityDetailResponse instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taobao/scancode/scanactivity/object/QueryActivityDetailResponse"));
    }
}
