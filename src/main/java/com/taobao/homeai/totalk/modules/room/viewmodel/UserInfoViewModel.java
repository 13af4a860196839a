/*
 * Represents one user in a room's member lists, built from a RoomUserInfoDTO by transfer. Status
 * fields keep raw integer codes, and the getters turn them into enums on each call, so isAdmin,
 * isSpeaker and isMute always follow the current codes. equals and hashCode rest on userStrId,
 * which RoomDetailViewModel relies on to remove repeated users across lists.
 */
package com.taobao.homeai.totalk.modules.room.viewmodel;

import android.text.TextUtils;

import com.taobao.homeai.totalk.modules.room.enums.HandStatusEnum;
import com.taobao.homeai.totalk.modules.room.enums.MicStatusEnum;
import com.taobao.homeai.totalk.modules.room.enums.RoomUserRoleStatusEnum;
import com.taobao.homeai.totalk.network.data.RoomUserInfoDTO;

public class UserInfoViewModel extends BaseViewModel {

    public String nick; //是用户昵称
    public String avatar; //是用户头像
    public String desc;
    public Integer roleStatus; //是用户角色状态
    public Integer micStatus;// 麦的状态
    public Integer handStatus;
    public String userStrId; //是用户id
    public String roomId;//房间号

    /**
     * 是否正在说话
     */
    public boolean isSpeaking = false;


    public static UserInfoViewModel transfer(RoomUserInfoDTO rUserDTO) {
        UserInfoViewModel userViewModel = new UserInfoViewModel();
        userViewModel.nick = rUserDTO.nick;
        userViewModel.avatar = rUserDTO.avatar;
        userViewModel.roleStatus = rUserDTO.roleStatus;
        // A missing mic or hand status falls back to the NORMAL code, so getMicStatus and
        // getHandStatus receive a code rather than null.
        userViewModel.micStatus = rUserDTO.micStatus == null ? MicStatusEnum.NORMAL.getCode() : rUserDTO.micStatus;
        userViewModel.handStatus = rUserDTO.handStatus == null ? HandStatusEnum.NORMAL.getCode() : rUserDTO.handStatus;
        userViewModel.userStrId = rUserDTO.userStrId;
        userViewModel.desc = rUserDTO.desc;
        userViewModel.roomId = String.valueOf(rUserDTO.roomId);

        return userViewModel;
    }






    public boolean isAdmin() {
        return getRoleStatus().isAdmin();
    }

    public boolean isMute() {
        return getMicStatus() == MicStatusEnum.CLOSED;
    }


    /**
     * 是否是可发言的角色
     */
    public boolean isSpeaker() {
        return getRoleStatus().isSpeaker();
    }

    public RoomUserRoleStatusEnum getRoleStatus() {
        return RoomUserRoleStatusEnum.valueOfCode(roleStatus);
    }

    public MicStatusEnum getMicStatus() {
        return MicStatusEnum.valueOfCode(micStatus);
    }

    public HandStatusEnum getHandStatus() {
        return HandStatusEnum.valueOfCode(handStatus);
    }

    @Override
    public boolean equals(Object o) {
        // Two models with the same non-empty userStrId, ignoring case, are equal; otherwise
        // equality falls back to Object identity, since BaseViewModel does not override equals.
        if (o instanceof UserInfoViewModel) {
            UserInfoViewModel viewModel = (UserInfoViewModel) o;
            if (!TextUtils.isEmpty(userStrId) && userStrId.equalsIgnoreCase(viewModel.userStrId)) {
                return true;
            }
        }
        return super.equals(o);
    }

    /**
     * Hand status is not compared, so a change in hand status alone does not make two states
     * differ.
     */
    public boolean isStateSame(UserInfoViewModel u) {
        //首先他得是同一个人吧，其次详情上的状态是等同的
        return u.equals(this) && u.getRoleStatus() == this.getRoleStatus() && u.getMicStatus() == this.getMicStatus();
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return userStrId == null ? 0 : userStrId.hashCode();
    }


}
