/*
 * Carries the item id and an optional sales site for the reminder request, on top of the inherited
 * DetailVRequestParams fields, and is Serializable.
 */
package com.taobao.android.detail.sdk.request.jhs;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class RemindJhsRequestParams extends DetailVRequestParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String itemNumId;
    /**
     * Not set by the constructor; stays null until assigned directly.
     */
    public String salesSite;

    public RemindJhsRequestParams(String str) {
        this.itemNumId = str;
    }

    public static Object ipc$super(RemindJhsRequestParams params, String str, Object... args) throws InstantReloadException {
        // No name is handled here, so every call throws InstantReloadException.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/sdk/request/jhs/RemindJhsRequestParams"));
    }
}
