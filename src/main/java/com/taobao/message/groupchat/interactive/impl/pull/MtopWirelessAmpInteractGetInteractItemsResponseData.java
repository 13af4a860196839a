/*
 * Plain public string fields for one interact item, with no accessors and no hook dispatch; the
 * totals are strings, so callers must parse them.
 */
package com.taobao.message.groupchat.interactive.impl.pull;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWirelessAmpInteractGetInteractItemsResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String targetId;

    public String commentTotal;

    public String likeStatus;

    public String likeTotal;

}
