/*
 * Serializable snapshot of one collaboration room: its id, the participants, the shared content
 * and the control settings for RTC and plan sync.
 */
package com.taobao.homeai.collaboration.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class CollaborationModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public List<CollaboratorModel> collaborators;
    public ContentModel coContent;
    public RoomControlModel control;
    public Long roomId;
}
