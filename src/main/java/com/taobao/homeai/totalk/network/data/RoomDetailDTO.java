/*
 * Serializable snapshot of a room: numeric id and user count, title, audience, speaker and
 * follower lists, a PageCursor, stream addresses in a RoomStreamDTO, heartbeat settings and the
 * current user.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class RoomDetailDTO implements Serializable {
    public transient static volatile IpChange $ipChange;
    public long id;
    public long userCount;
    public String title;
    public List<RoomUserInfoDTO> audiences;
    public List<RoomUserInfoDTO> speakers;
    public List<RoomUserInfoDTO> followers;
    public PageCursor pageCursor;
    public RoomStreamDTO pullStreamUrls;
    public SpeakerHeartBeatDTO roomHeartbeatDTO;
    public RoomUserInfoDTO currentUser;


    /**
     * Converts the primitive id to text, so an unset id gives "0" and id 1024 gives "1024".
     */
    public String getRoomId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRoomId.()Ljava/lang/String;", new Object[]{this});
        }
        return String.valueOf(id);
    }
}
