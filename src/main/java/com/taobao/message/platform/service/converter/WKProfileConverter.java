/*
 * Builds a platform Profile from an engine User, using the nickname as both nick and display name
 * and copying the avatar and open id. It fixes account type "-2" and biz type "12001" and stamps
 * the current time; a null user gives null.
 */
package com.taobao.message.platform.service.converter;

import com.alibaba.wukong.im.User;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.DtalkShopGuideBusiness;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.model.profile.Profile;

public class WKProfileConverter {

    /**
     * When set, user2Profle forwards its call to this object and returns its result.
     */
    public static transient volatile IpChange $ipChange;

    public static Profile user2Profle(User user) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Profile) ipChange.ipc$dispatch("user2Profle.(Lcom/alibaba/wukong/im/User;)Lcom/taobao/message/model/profile/Profile;", new Object[]{user});
        }
        if (user == null) {
            return null;
        }
        Profile con = new Profile();
        DtalkShopGuideBusiness.getShopGuideInfoByOpenId(user.getOpenId());
        String nick = user.getNickname();
        con.setNick(nick);
        con.setDisplayName(nick);
        con.setAvatarURL(user.getAvatar());
        con.setTargetId(String.valueOf(user.getOpenId()));
        con.setAccountType("-2");
        con.setBizType("12001");
        con.setModifyTime(TimeStamp.getCurrentTimeStamp());
        return con;
    }
}
