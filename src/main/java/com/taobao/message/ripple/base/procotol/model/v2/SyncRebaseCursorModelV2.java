/*
 * Holds a rebase cursor id and whether more data follows, which fastjson binds to the JSON keys
 * "id" and "hasMore".
 */
package com.taobao.message.ripple.base.procotol.model.v2;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SyncRebaseCursorModelV2 {

    public static transient volatile IpChange $ipChange;
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "hasMore")
    public boolean hasMore;

}
