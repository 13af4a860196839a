/*
 * Generic serializable envelope for an ACCS message: sender, room, message type and timestamp wrap
 * a typed payload held in msgData.
 */
package com.taobao.homeai.collaboration.domain.accs.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AccsDataMsg<T> implements Serializable {

    public static transient volatile IpChange $ipChange;
    public           String senderUserId;
    public           Long roomId;
    public           String msgType;
    public           Long timestamp;
    public           T msgData;
}
