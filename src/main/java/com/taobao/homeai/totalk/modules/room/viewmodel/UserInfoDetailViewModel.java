/*
 * Holds a user's profile card data inside a room, filled by transfer from a UserInRoomDTO. Text
 * and count fields are copied as they are, nulls included. The role code becomes a
 * RoomUserRoleStatusEnum through valueOfCode, and the privilege codes become a PrivilegeEnum list
 * through getPrivilegeEnums.
 */
package com.taobao.homeai.totalk.modules.room.viewmodel;

import com.taobao.homeai.totalk.modules.room.enums.PrivilegeEnum;
import com.taobao.homeai.totalk.modules.room.enums.RoomUserRoleStatusEnum;
import com.taobao.homeai.totalk.network.data.UserInRoomDTO;

import java.util.List;

public class UserInfoDetailViewModel extends BaseViewModel {

    public String avatar;
    public String displayName;
    public String signature;
    public Integer followAmount; //关注人数
    public Long fanAmount;//粉丝数量
    public Boolean vistorFollowed;//访问者是否已关注

    public RoomUserRoleStatusEnum role;

    public List<PrivilegeEnum> privilegeList;

    /**
     * Requires a non-null DTO and builds a fresh model on each call.
     */
    public static UserInfoDetailViewModel transfer(UserInRoomDTO userInRoomDTO) {

        UserInfoDetailViewModel ln = new UserInfoDetailViewModel();

        ln.avatar = userInRoomDTO.avatar;
        ln.displayName = userInRoomDTO.displayName;
        ln.signature = userInRoomDTO.signature;
        ln.followAmount = userInRoomDTO.followAmount;
        ln.fanAmount = userInRoomDTO.fanAmount;
        ln.vistorFollowed = userInRoomDTO.vistorFollowed;
        ln.role = RoomUserRoleStatusEnum.valueOfCode(userInRoomDTO.role);
        ln.privilegeList = PrivilegeEnum.getPrivilegeEnums(userInRoomDTO.privilegeList);

        return ln;
    }
}
