/*
 * Wraps the adapters that do profile network work for one identity and type pair. Each call looks
 * the adapter up in the global container with the stored pair at call time, so an adapter
 * registered after this object was built is still found. General list and update requests go to
 * IProfileAdapter. A single-chat adapter, when registered, is preferred for the timeout and can
 * take list requests through listSingleChatProfile, which reports whether it did. Each method
 * first hands its call to the static hook when that is set.
 */
package com.taobao.message.datasdk.adapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.profile.ISingleChatProfileAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CheckUtil;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.List;
import java.util.Map;

/**
 * Description :profile remote service wrapper
 */
public class ProfileRemoteServiceWap {

    public transient static volatile IpChange $ipChange;

    /**
     * Identity and type used as the container key for every adapter lookup; set once in the
     * constructor.
     */
    private String mIdentity;
    private String mBizType;

    public ProfileRemoteServiceWap(String mIdentity, String mBizType) {
        this.mIdentity = mIdentity;
        this.mBizType = mBizType;
    }

    public void listProfiles(List<ProfileParam> profileList, RequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("listProfiles.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/RequestCallback;)V", new Object[]{this, profileList, callback});
            return;
        }
        // The adapter is fetched anew on each call rather than held, so replacing the registration
        // takes effect on the next request.
        IProfileAdapter profileAdapter = GlobalContainer.getInstance().get(IProfileAdapter.class, mIdentity, mBizType);
        CheckUtil.checkSafeIsNull(profileAdapter);
        profileAdapter.listProfile(profileList, callback);
    }

    public void updateProfile(ProfileParam param, Map<String, String> updateMap, RequestCallback callback){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateProfile.(Lcom/taobao/message/model/profile/ProfileParam;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/RequestCallback;)V", new Object[]{this, param, updateMap, callback});
            return;
        }
        IProfileAdapter profileAdapter = GlobalContainer.getInstance().get(IProfileAdapter.class, mIdentity, mBizType);
        CheckUtil.checkSafeIsNull(profileAdapter);
        profileAdapter.updateProfile(param, updateMap, callback);
    }

    /**
     * The argument only decides whether the single-chat adapter is tried; the lookup itself still
     * uses the stored type. For example, an empty or null bizType skips straight to the
     * IProfileAdapter timeout, while a non-empty one returns the single-chat timeout when that
     * adapter exists.
     */
    public long getTimeOutTime(String bizType){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTimeOutTime.(Ljava/lang/String;)J", new Object[]{this, bizType})).longValue();
        }
        if(!TextUtils.isEmpty(bizType)){//有bizType时优先使用单聊adapter的超时时间
            ISingleChatProfileAdapter singleChatProfileAdapter = GlobalContainer.getInstance().get(ISingleChatProfileAdapter.class, mIdentity, mBizType);
            if(null != singleChatProfileAdapter){
                return singleChatProfileAdapter.getProfileTimeOutTime();
            }
        }
        IProfileAdapter profileAdapter = GlobalContainer.getInstance().get(IProfileAdapter.class, mIdentity, mBizType);
        CheckUtil.checkSafeIsNull(profileAdapter);
        return profileAdapter.getProfileTimeOutTime();
    }

    /**
     * Returns true once the single-chat adapter has taken the request, and false when none is
     * registered for this pair, in which case nothing is sent and the callback is not called.
     */
    public boolean listSingleChatProfile(List<ProfileParam> profileList, RequestCallback callback){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("listSingleChatProfile.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/RequestCallback;)Z", new Object[]{this, profileList, callback})).booleanValue();
        }
        ISingleChatProfileAdapter singleChatProfileAdapter = GlobalContainer.getInstance().get(ISingleChatProfileAdapter.class, mIdentity, mBizType);
        if(null != singleChatProfileAdapter){
            singleChatProfileAdapter.listProfile(profileList, callback);
            return true;
        }
        return false;
    }

    /**
     * True exactly when a single-chat adapter is registered for this identity and type; the
     * adapter itself is not called.
     */
    public boolean isRejectBizProfile(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isRejectBizProfile.()Z", new Object[]{this})).booleanValue();
        }
        ISingleChatProfileAdapter singleChatProfileAdapter = GlobalContainer.getInstance().get(ISingleChatProfileAdapter.class, mIdentity, mBizType);
        if(null != singleChatProfileAdapter){
            return true;
        }
        return false;
    }
}
