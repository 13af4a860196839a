/*
 * Declares asynchronous group operations that answer pending invitations and join requests and
 * change one member's role or nickname; every method reports its outcome through a
 * DataCallback<Boolean>.
 */
package com.taobao.message.service.inter.group;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

public interface GroupExtService extends EventChannelSupport,IdentifierSupport {

    void acceptInvite(Target group, Target user, Map<String, String> extInfo, DataCallback<Boolean> callback);

    void rejectInvite(Target groupTarget, Target targetUser, Map<String, String> extInfo, DataCallback<Boolean> callback);

    void acceptJoin(Target groupTarget, Target targetUser, Map<String, String> extInfo, DataCallback<Boolean> callback);

    void rejectJoin(Target groupTarget, Target targetUser, Map<String, String> extInfo, DataCallback<Boolean> callback);

    /**
     * The member is addressed by a single Target with no separate group argument, unlike the four
     * request handlers above.
     */
    void modifyGroupMemberRole(Target groupMember, int role, DataCallback<Boolean> callback);

    void modifyGroupMemberNickName(Target groupMember, String nickName, DataCallback<Boolean> callback);

}
