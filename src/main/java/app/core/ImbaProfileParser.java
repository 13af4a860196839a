/*
 * Turns a JSON reply holding a list of subscribe accounts into Profile objects, one per account
 * and in list order. Core fields map directly, the account's other attributes go into an extInfo
 * map, and the account's own extInfo map is then merged over it.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.TimeUtil;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.mseeage.adapter.profile.imba.ImbaProfileOldModel;
import com.taobao.mseeage.adapter.profile.imba.SubscribeAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImbaProfileParser {

    public ImbaProfileParser() {
    }

    /**
     * Returns an empty list, not null, when the JSON parses to nothing or has no model list.
     */
    public static ArrayList<Profile> parseProfiles(String json) {
        return parseProfilesFromJson(json);
    }

    private static ArrayList<Profile> parseProfilesFromJson(String json) {
        ArrayList<Profile> profiles = new ArrayList();
        ImbaProfileOldModel response = JSON.parseObject(json, ImbaProfileOldModel.class);
        if (response == null || response.model == null) {
            return profiles;
        }
        List<SubscribeAccount> models = response.model;
        Iterator<SubscribeAccount> iterator = models.iterator();

        while (iterator.hasNext()) {
            SubscribeAccount subscribeAccount = iterator.next();
            Profile profile = new Profile();
            // oriId becomes the target id, and name fills both the nick and the display name.
            profile.setTargetId(subscribeAccount.oriId);
            profile.setNick(subscribeAccount.name);
            profile.setDisplayName(subscribeAccount.name);
            profile.setSignature(subscribeAccount.description);
            profile.setAvatarURL(subscribeAccount.logo);
            // Every profile parsed here gets the fixed account type "-1".
            profile.setAccountType("-1");
            // gmtCreate is read with the pattern "yyyy-MM-dd HH:mm:ss" as the server time, while
            // the modify time is the moment of parsing.
            long time = TimeUtil.string2timestamps(subscribeAccount.gmtCreate, "yyyy-MM-dd HH:mm:ss");
            profile.setServerTime(time);
            profile.setModifyTime(TimeStamp.getCurrentTimeStamp());
            Map extInfo = new HashMap();
            // Optional string fields are put only when non-empty; the other fields are put even
            // when null, so those keys are always present.
            if (!TextUtils.isEmpty(subscribeAccount.actionUrl)) {
                extInfo.put("actionUrl", subscribeAccount.actionUrl);
            }

            extInfo.put("authStatus", subscribeAccount.authStatus);
            if (!TextUtils.isEmpty(subscribeAccount.headPic)) {
                extInfo.put("headPic", subscribeAccount.headPic);
            }

            extInfo.put("roleType", subscribeAccount.roleType);
            extInfo.put("status", subscribeAccount.status);
            extInfo.put("tbUserId", subscribeAccount.tbUserId);
            extInfo.put("tbUserNick", subscribeAccount.tbUserNick);
            extInfo.put("type", subscribeAccount.type);
            extInfo.put("defaultSubscribe", subscribeAccount.defaultSubscibe);
            extInfo.put("roleDesc", subscribeAccount.roleDesc);
            if (!TextUtils.isEmpty(subscribeAccount.logo)) {
                extInfo.put("logo", subscribeAccount.logo);
            }

            extInfo.put("name", subscribeAccount.name);
            if (!TextUtils.isEmpty(subscribeAccount.accountUrlDesc)) {
                extInfo.put("accountUrlDesc", subscribeAccount.accountUrlDesc);
            }

            profile.setExtInfo(extInfo);
            // Keys from the account's own extInfo overwrite same-named keys set above; for
            // example, a "name" entry there replaces the account name.
            if (subscribeAccount.extInfo != null && !subscribeAccount.extInfo.isEmpty()) {
                if (profile.getExtInfo() != null) {
                    profile.getExtInfo().putAll(subscribeAccount.extInfo);
                } else {
                    profile.setExtInfo(new HashMap(subscribeAccount.extInfo));
                }
            }

            profiles.add(profile);
        }

        return profiles;
    }
}
