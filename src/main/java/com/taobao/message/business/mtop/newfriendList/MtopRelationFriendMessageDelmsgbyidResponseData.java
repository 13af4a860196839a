/*
 * Empty payload for the delete reply; it declares only the shared $ipChange hook.
 */
package com.taobao.message.business.mtop.newfriendList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRelationFriendMessageDelmsgbyidResponseData
        implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;


}
