/*
 * Refreshes the logged-in user's own profile after an avatar change. Once registerStateListener
 * subscribes the single instance to the "modifyPortraitSuccess" key of the "avatarUpdate" StateHub
 * namespace, each update runs onStateUpdate. onStateUpdate starts two forced-remote loads through
 * loadProfiles: one on the "im_cc" service keyed by user id, and one on "im_bc" keyed by
 * "cntaobao" plus the nick. Results are only logged and failures are dropped. Until
 * registerStateListener has been called, nothing here runs.
 */
package com.taobao.homeai.message.engine.extension.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.ArrayList;
import java.util.List;

import app.media.MessageLog2;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class AvatarProfileUpdater implements StateUpdateListener {
    /**
     * When this static field holds an IpChange, each method that reads it passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body; while it is null the
     * local code runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final String STATEHUB_NAMESPACE = "avatarUpdate";
    /**
     * Target type given to every ProfileParam that loadProfiles builds.
     */
    private static String accountType = "3";
    /**
     * Created eagerly at class initialization, so getInstance hands out this one object unless the
     * call is dispatched.
     */
    private static final AvatarProfileUpdater instance = new AvatarProfileUpdater();

    private AvatarProfileUpdater() {
    }

    public static AvatarProfileUpdater getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (AvatarProfileUpdater) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/message/engine/extension/biz/e;", new Object[0]);
    }

    public void registerStateListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // onStateUpdate never checks changedType, so any update delivered for this key
            // triggers both profile loads.
            StateHub.getInstance().registerListener(STATEHUB_NAMESPACE, "modifyPortraitSuccess", this);
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    /**
     * Queries a single profile, target (accountType, userId) with the given bizType, on the data
     * service named serviceName. That service is looked up by the identifier of the logged-in
     * user, not of userId, and the outcome goes to listCallback.
     */
    public void loadProfiles(String userId, String serviceName, String bizType, DataCallback<List<Profile>> listCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<ProfileParam> list = new ArrayList<>();
            ProfileParam param = new ProfileParam(Target.obtain(accountType, userId));
            param.setBizType(bizType);
            list.add(param);

            IProfileServiceFacade iProfileServiceFacade = MsgSdkAPI.getInstance().
                    getDataService(TaoIdentifierProvider.
                            getIdentifier(IHomeLogin.getInstance().getUserId()), serviceName).getProfileService();
            // With no profile service the method returns quietly and listCallback gets neither
            // data nor an error, so callers cannot count on a callback arriving.
            if (iProfileServiceFacade != null) {
                iProfileServiceFacade.listProfile(list, FetchStrategy.FORCE_REMOTE, listCallback);
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;)V", new Object[]{this, userId, serviceName, bizType, listCallback});
        }
    }

    @Override
    public void onStateUpdate(String changedType, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Own profile on "im_cc": the target id is the raw login user id and bizType is "-1".
            loadProfiles(IHomeLogin.getInstance().getUserId(), "im_cc", "-1", new DataCallback<List<Profile>>() {
                public static transient volatile IpChange $ipChange;

                public void onData(List<Profile> listResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The profiles are only handed on for logging; nothing here stores them.
                        handleProfiles(listResult);
                    } else {
                        ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this, listResult});
                    }
                }

                public void handleProfiles(List<Profile> listResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null result is logged as the text "listResult is null"; otherwise the
                        // list's own string form is appended.
                        MessageLog2.logEventList(new String[]{MessageLog2.consumeTag, MessageLog2.ccTag},
                                "IHomeProfileUpdate cc self profile update:" +
                                        (listResult == null ? "listResult is null" : listResult), true);
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, listResult});
                    }
                }

                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Completion and errors of this load are ignored, so a failed refresh
                        // leaves no log entry here.
                        return;
                    }
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }

                public void onError(String errorCode, String errorMessage, Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, obj});
                }
            });
            // Same refresh on "im_bc", where the target id is the nick with a "cntaobao" prefix,
            // e.g. nick "abc" gives "cntaobaoabc".
            loadProfiles("cntaobao" + IHomeLogin.getInstance().getNick(), "im_bc", "-1", new DataCallback<List<Profile>>() {
                public static transient volatile IpChange $ipChange;

                public void onData(List<Profile> listResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleProfiles(listResult);
                    } else {
                        ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this, listResult});
                    }
                }

                public void handleProfiles(List<Profile> listResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Logged with the same consume and cc tags as the cc load; only the word
                        // "bc" in the text tells the two apart.
                        MessageLog2.logEventList(new String[]{MessageLog2.consumeTag, MessageLog2.ccTag},
                                "IHomeProfileUpdate bc self profile update:" +
                                        (listResult == null ? "listResult is null" : listResult), true);
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, listResult});
                    }
                }

                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }

                public void onError(String errorCode, String errorMessage, Object obj) {
                    IpChange ipChange = $ipChange;
                    // As with the cc load, errors from this load are dropped without logging.
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, obj});
                }
            });
        } else {
            ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, changedType, object});
        }
    }
}
