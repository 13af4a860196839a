/*
 * Serializable holder whose only data is a public list of RoomUserInfoDTO entries named result.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class HandUpMtopDTO implements Serializable{
    public transient static volatile IpChange $ipChange;

    public List<RoomUserInfoDTO> result;


}
