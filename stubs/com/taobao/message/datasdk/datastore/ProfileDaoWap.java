// Stand-in for com.taobao.message.datasdk.datastore.ProfileDaoWap, a class that the first commit uses and holds in no file of its package, written from its callers: Description : the local store of one account's profiles (the profile table), for one identity type.
package com.taobao.message.datasdk.datastore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.orm.dao.ProfilePoDao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.ProfilePo;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : the local store of one account's profiles (the profile table), for one identity type.
 * A profile is found by its target id and, when given, its account type (the target's type) and bizType.
 */
public class ProfileDaoWap {

    private static final String TAG = "ProfileDaoWap";

    private final String mIdentity;
    private final String mType;

    public ProfileDaoWap(String identity, String type) {
        this.mIdentity = identity;
        this.mType = type;
    }

    private ProfilePoDao dao() {
        return DatabaseManager.getInstance(mIdentity).getSession().getProfilePoDao();
    }

    private List<ProfilePo> query(ProfileParam param) {
        QueryBuilder<ProfilePo> builder = dao().queryBuilder()
                .where(ProfilePoDao.Properties.ProfileId.eq(param.getTarget().getTargetId()));
        if (mType != null) {
            builder.where(ProfilePoDao.Properties.IdentityType.eq(mType));
        }
        if (!TextUtils.isEmpty(param.getTarget().getTargetType())) {
            builder.where(ProfilePoDao.Properties.AccountType.eq(param.getTarget().getTargetType()));
        }
        if (!TextUtils.isEmpty(param.getBizType())) {
            builder.where(ProfilePoDao.Properties.BizType.eq(param.getBizType()));
        }
        return builder.list();
    }

    /** The stored profiles of these params, in their order; params with none are skipped. */
    public List<Profile> listProfile(List<ProfileParam> params) {
        List<Profile> result = new ArrayList<>();
        try {
            for (ProfileParam param : params) {
                if (param == null || param.getTarget() == null) {
                    continue;
                }
                List<ProfilePo> rows = query(param);
                if (!rows.isEmpty()) {
                    result.add(toProfile(rows.get(0)));
                }
            }
        } catch (Exception e) {
            MessageLog.e(TAG, "listProfile error " + e);
        }
        return result;
    }

    /**
     * Writes the fields named in updateMap on the stored profile; keys that are no column go into
     * extInfo ("extInfo" itself carries a JSON object of them). Null when nothing is stored for it.
     */
    public Profile updateProfile(ProfileParam param, Map<String, String> updateMap) {
        if (param == null || param.getTarget() == null || updateMap == null) {
            return null;
        }
        try {
            List<ProfilePo> rows = query(param);
            if (rows.isEmpty()) {
                return null;
            }
            ProfilePo po = rows.get(0);
            Map<String, String> ext = po.getExtInfo() == null ? new HashMap<String, String>() : new HashMap<>(po.getExtInfo());
            for (Map.Entry<String, String> entry : updateMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ("displayName".equals(key)) {
                    po.setDisplayName(value);
                } else if ("nick".equals(key)) {
                    po.setNick(value);
                } else if ("avatarURL".equals(key)) {
                    po.setAvatarURL(value);
                } else if ("signature".equals(key)) {
                    po.setSignature(value);
                } else if ("gender".equals(key)) {
                    po.setGender(value);
                } else if ("extInfo".equals(key)) {
                    JSONObject json = TextUtils.isEmpty(value) ? null : JSON.parseObject(value);
                    if (json != null) {
                        for (Map.Entry<String, Object> e : json.entrySet()) {
                            ext.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                        }
                    }
                } else {
                    ext.put(key, value);
                }
            }
            po.setExtInfo(ext);
            po.setModifyTime(System.currentTimeMillis());
            dao().update(po);
            return toProfile(po);
        } catch (Exception e) {
            MessageLog.e(TAG, "updateProfile error " + e);
            return null;
        }
    }

    /** Deletes the stored profiles of these params; false when the store fails. */
    public boolean deleteUserProfiles(List<ProfileParam> params) {
        try {
            for (ProfileParam param : params) {
                if (param != null && param.getTarget() != null) {
                    dao().deleteInTx(query(param));
                }
            }
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "deleteUserProfiles error " + e);
            return false;
        }
    }

    /** Stores these profiles, each replacing the one stored for the same target; false when the store fails. */
    public boolean insertUserProfiles(List<Profile> profiles) {
        try {
            for (Profile profile : profiles) {
                if (profile == null) {
                    continue;
                }
                ProfilePo po = toPo(profile);
                ProfileParam param = new ProfileParam(
                        com.taobao.message.service.inter.Target.obtain(profile.getAccountType(), profile.getTargetId()),
                        profile.getBizType());
                List<ProfilePo> rows = query(param);
                if (!rows.isEmpty()) {
                    po.setId(rows.get(0).getId());
                }
                dao().insertOrReplace(po);
            }
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "insertUserProfiles error " + e);
            return false;
        }
    }

    private ProfilePo toPo(Profile profile) {
        ProfilePo po = new ProfilePo();
        po.setProfileId(profile.getTargetId());
        po.setIdentityType(mType);
        po.setAccountType(profile.getAccountType());
        po.setBizType(profile.getBizType());
        po.setDisplayName(profile.getDisplayName());
        po.setNick(profile.getNick());
        po.setAvatarURL(profile.getAvatarURL());
        po.setSignature(profile.getSignature());
        po.setGender(profile.getGender());
        po.setExtInfo(profile.getExtInfo());
        po.setModifyTime(profile.getModifyTime());
        return po;
    }

    private static Profile toProfile(ProfilePo po) {
        Profile profile = new Profile();
        profile.setTargetId(po.getProfileId());
        profile.setAccountType(po.getAccountType());
        profile.setBizType(po.getBizType());
        profile.setDisplayName(po.getDisplayName());
        profile.setNick(po.getNick());
        profile.setAvatarURL(po.getAvatarURL());
        profile.setSignature(po.getSignature());
        profile.setGender(po.getGender());
        profile.setExtInfo(po.getExtInfo());
        profile.setModifyTime(po.getModifyTime());
        return profile;
    }
}
