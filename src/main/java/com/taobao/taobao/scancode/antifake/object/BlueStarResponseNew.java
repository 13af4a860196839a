/*
 * Response envelope for the newer anti-fake call, exposing a BlueStarResponseDataNew payload
 * through getData and setData, each deferring to $ipChange when that hook is set.
 */
package com.taobao.taobao.scancode.antifake.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class BlueStarResponseNew extends BaseOutDo {
    public transient static volatile IpChange $ipChange;

    /**
     * Starts null, and getData returns it unchecked.
     */
    private BlueStarResponseDataNew data;

    @Override
    public BlueStarResponseDataNew getData() {
        if (null != $ipChange) {
            return (BlueStarResponseDataNew) $ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/antifake/object/BlueStarResponseDataNew;", new Object[]{this});
        }

        return data;
    }

    public void setData(BlueStarResponseDataNew data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/antifake/object/BlueStarResponseDataNew;)V", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    /**
     * Throws InstantReloadException for every name, with the name, its hash code and this class's
     * path in the message; a null name fails on hashCode first.
     */
    public static Object ipc$super(BlueStarResponseNew response, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/antifake/object/BlueStarResponseNew"));
    }
}
