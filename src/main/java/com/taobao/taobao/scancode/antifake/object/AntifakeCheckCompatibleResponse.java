/*
 * Response envelope for an MTOP anti-fake call whose payload is an AntiFakeCheckData, read and
 * written through getData and setData, each of which defers to $ipChange when that hook is set.
 */
package com.taobao.taobao.scancode.antifake.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class AntifakeCheckCompatibleResponse extends BaseOutDo {
    public transient static volatile IpChange $ipChange;
    private AntiFakeCheckData data;

    @Override
    public AntiFakeCheckData getData() {
        if (null != $ipChange) {
            return (AntiFakeCheckData) $ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/antifake/object/AntiFakeCheckData;", new Object[]{this});
        }

        return data;
    }

    public void setData(AntiFakeCheckData data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/antifake/object/AntiFakeCheckData;)V", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    /**
     * Matches no name at all: for any name it throws InstantReloadException whose message holds
     * the name, its hash code and this class's path, and a null name fails on hashCode first.
     */
    public static Object ipc$super(AntifakeCheckCompatibleResponse response, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/antifake/object/AntifakeCheckCompatibleResponse"));
    }

}
