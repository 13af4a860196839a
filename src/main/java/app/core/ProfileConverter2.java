/*
 * Maps a Profile into a JSProfile, joining account type and target id into a Target for the target
 * field and returning an empty bean for null input. When $ipChange is set, its ipc$dispatch result
 * is returned instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.Target;

import jsmodel.bean.JSTarget;
import jsmodel.bean.profile.JSProfile;

public class ProfileConverter2 {
    public static transient volatile IpChange $ipChange;

    public static JSProfile convert(Profile profile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSProfile) ipChange.ipc$dispatch("a.(Lcom/taobao/message/model/profile/Profile;)Ljsmodel/bean/profile/JSProfile;", new Object[]{profile});
        }
        JSProfile jSProfile = new JSProfile();
        if (profile != null) {
            jSProfile.target = JSTarget.convert(Target.obtain(profile.getAccountType(), profile.getTargetId()));
            jSProfile.displayName = profile.getDisplayName();
            jSProfile.avatarURL = profile.getAvatarURL();
            // The bean's name comes from the profile's nick, while displayName is copied
            // separately.
            jSProfile.name = profile.getNick();
            jSProfile.modifyTime = profile.getModifyTime();
            jSProfile.serverTime = profile.getServerTime();
            // deleteStatus is set to 0 for every non-null profile and is not read from the source.
            jSProfile.deleteStatus = 0;
            jSProfile.bizType = profile.getBizType();
            jSProfile.extInfo = profile.getExtInfo();
            jSProfile.signature = profile.getSignature();
            jSProfile.originalData = profile;
        }
        return jSProfile;
    }
}
