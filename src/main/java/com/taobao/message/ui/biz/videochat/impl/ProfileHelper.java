/*
 * Looks up one user's profile through the message SDK's profile service and returns the first
 * result by writing it into a one-slot array that the caller supplies. tryGetProfile builds a
 * single ProfileParam from the uid and business id. It picks the data service by bizType and
 * identifier, then registers a callback whose onData fills the array. onComplete and onError do
 * nothing beyond their dispatch hooks, so after a failure the slot keeps whatever it held before.
 */
package com.taobao.message.ui.biz.videochat.impl;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.Arrays;
import java.util.List;

/**
 * 共用获取用户资料信息类
 */
public class ProfileHelper {
    /**
     * When this hook is set, each method here forwards its name-and-signature string and its
     * arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns nothing: the profile arrives only through targetProfile[0] once onData runs. Callers
     * must read the slot after the callback and must pass an array of length one or more, or the
     * write throws ArrayIndexOutOfBoundsException.
     */
    public static void tryGetProfile(String targetUid, final Profile[] targetProfile, String bizType, String identifier, final String businessId){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("tryGetProfile.(Ljava/lang/String;[Lcom/taobao/messagesdkwrapper/messagesdk/profile/model/Profile;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{targetUid, targetProfile, bizType, identifier, businessId});
        } else {
            // A null or empty uid makes the whole call a no-op, with no request and no callback.
            if (!TextUtils.isEmpty(targetUid)) {
                Target profileTarget = Target.obtain("3", targetUid);
                ProfileParam profileParam = new ProfileParam(profileTarget, businessId);
                MsgSdkAPI.getInstance().getDataService(bizType, identifier).getProfileService().listProfile(Arrays.asList(new ProfileParam[]{profileParam}), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
                    public static transient volatile IpChange $ipChange;

                    public void onData(List<Profile> param) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, param});
                        } else {
                            // Only the first profile of a non-empty list is kept; a null or empty
                            // result leaves the caller's slot untouched.
                            if (param != null && param.size() > 0) {
                                Profile tmp = param.get(0);
                                targetProfile[0] = tmp;
                            }

                        }
                    }

                    public void onComplete() {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("onComplete.()V", new Object[]{this});
                        } else {
                        }
                    }

                    public void onError(String code, String msg, Object data) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data});
                        } else {
                        }
                    }
                });
            }
        }
    }
}
