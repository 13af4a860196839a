/*
 * Holds the search response, exposing its payload as an OldMaActionData through the overridden
 * getData. Both accessors defer to $ipChange when a handler is installed. ipc$super knows no
 * parent methods, so it always throws.
 */
package com.taobao.taobao.scancode.qr.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class OldMaActionResponse extends BaseOutDo {
    public  static transient volatile IpChange $ipChange;

	/**
	 * Null until setData stores a value.
	 */
	private OldMaActionData data;

	@Override
	public OldMaActionData getData() {
		if ($ipChange instanceof IpChange) {
            return (OldMaActionData) $ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/qr/object/OldMaActionData;",new Object[]{this});
        }
		return data;
	}

	public void setData(OldMaActionData data) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/qr/object/OldMaActionData;)V",new Object[]{this,data});
            return;
        }
		this.data = data;
	}

	public static Object ipc$super(OldMaActionResponse response, String name, Object... args) throws InstantReloadException {
		// The hash is computed and then discarded, because no method name matches here.
		name.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
				Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/qr/object/OldMaActionResponse"));
	}
}
