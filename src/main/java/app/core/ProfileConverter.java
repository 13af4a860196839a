/*
 * Maps two kinds of service reply models to Profile objects. The nick-reply mapping decrypts each
 * record, fills display-name and avatar fallbacks, and stores extra ids in extInfo. The id-reply
 * mapping passes nick, display name and target id through SecUtils decryption. Both stamp each
 * profile's modify time with the current timestamp.
 */
package app.core;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.SecUtils;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.MtopCybertronFollowAccountByNickResponseData;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mtop model to profile
 */
public class ProfileConverter {

    public static final String DEFAULT_HEAD_IMG = "https://gw.alicdn.com/mt/TB1uLAxeAPoK1RjSZKbXXX1IXXa-144-144.png";


    /**
     * Returns null, not an empty list, when data is null or empty.
     */
    public static ArrayList<Profile> toProfiles(List<MtopCybertronFollowAccountByNickResponseData> data) {
        ArrayList<Profile> profiles = null;
        if (data != null && !data.isEmpty()) {
            profiles = new ArrayList();

            for (int i = 0; i < data.size(); ++i) {
                MtopCybertronFollowAccountByNickResponseData profileData = data.get(i);
                // decrypt is called on each record before any of its getters are read below.
                profileData.decrypt();      //解码
                Profile profile = new Profile();
                profile.setTargetId(String.valueOf(profileData.getUserId()));
                profile.setAccountType(String.valueOf(profileData.getUserType()));
                profile.setModifyTime(TimeStamp.getCurrentTimeStamp());
                profile.setNick(profileData.getNick());
                profile.setDisplayName(profileData.getDisplayName());
                // The display name falls back to the nick when the reply has none, but the
                // signature takes the reply's display name as is, so it may stay empty.
                if (TextUtils.isEmpty(profile.getDisplayName()) && !TextUtils.isEmpty(profileData.getNick())) {
                    profile.setDisplayName(profileData.getNick());
                }

                profile.setSignature(profileData.getDisplayName());
                String headImg = profileData.getHeadImgUr();
                if (TextUtils.isEmpty(headImg)) {
                    //头像为空时使用默认头像
                    headImg = DEFAULT_HEAD_IMG;
                }
                profile.setAvatarURL(headImg);
                // A modify time of 0 is replaced by the current time, taken from
                // System.currentTimeMillis when no time provider is configured and from TimeStamp
                // otherwise.
                profile.setServerTime(profileData.getModifyTime() == 0L ?
                        (ConfigManager.getInstance().getTimeProvider() == null ? System.currentTimeMillis() : TimeStamp.getCurrentTimeStamp()) : profileData.getModifyTime());
                HashMap extInfo = new HashMap();
                if (!TextUtils.isEmpty(profileData.getExt())) {
                    extInfo.put("ext", profileData.getExt());
                }

                // srcUserId is always stored as a string, while shopId is stored only when
                // present.
                extInfo.put("srcUserId", String.valueOf(profileData.getSrcUserId()));
                if (profileData.getShopId() != null) {
                    extInfo.put("shopId", String.valueOf(profileData.getShopId()));
                }

                profile.setExtInfo(extInfo);
                profiles.add(profile);
            }
        }
        return profiles;
    }


    /**
     * The list must be non-null because it is iterated directly; an empty list gives an empty
     * result.
     */
    public static List<Profile> toProfilesFromCcModels(List<MtopWirelessAmpUserInfomListGetResponseData.CCProfileDefaultModel> list) {
        List<Profile> profileList = new ArrayList<Profile>();
        for (MtopWirelessAmpUserInfomListGetResponseData.CCProfileDefaultModel model : list) {
            Profile profile = new Profile();
            // Nick, display name and target id pass through SecUtils decryption with the
            // application context, while account type and avatar are copied as is.
            profile.setNick(SecUtils.decryptBySecurityGuard(Env.getApplication(), model.nick));
            profile.setDisplayName(SecUtils.decryptBySecurityGuard(Env.getApplication(), model.displayName));
            profile.setAccountType(model.targetAccountType);
            profile.setAvatarURL(model.headUrl);
            profile.setTargetId(SecUtils.decryptBySecurityGuard(Env.getApplication(), model.targetAccountId));
            profile.setModifyTime(TimeStamp.getCurrentTimeStamp());

            profileList.add(profile);
        }
        return profileList;
    }

}
