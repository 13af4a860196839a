/*
 * Serializable holder pairing a list of RoomUserInfoDTO follows with a PageCursor that describes
 * the paging of that list.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class MutualFollowMtopDTO implements Serializable {
    public transient static volatile IpChange $ipChange;
    public List<RoomUserInfoDTO> follows;
    public PageCursor pageCursor;
}
