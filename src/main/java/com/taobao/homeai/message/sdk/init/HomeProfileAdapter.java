/*
 * Resolves chat profiles for one identifier and type pair. listProfile and updateProfile turn
 * targets into "id#type" keys, query HomeRelationProfileManager, and map each returned DTO into a
 * Profile stamped with the current time and a "tags" extra. listProfileByNicks instead delegates
 * to CcProfileAdapter and then handles the logged-in user's own profile separately. It first
 * reports the list without that profile, then fetches through listProfile and reports the profile
 * alone with its avatar. A caller of listProfileByNicks can therefore receive two onSuccess calls
 * for one request.
 */
package com.taobao.homeai.message.sdk.init;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.message.mtop.HomeRelationProfileManager;
import com.taobao.homeai.message.mtop.IHomeRelationProfileDTO;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.profile.ISingleChatProfileAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CcProfileAdapter;

public class HomeProfileAdapter implements IProfileAdapter,ISingleChatProfileAdapter {

    private String identifier;
    private String type;
    private CcProfileAdapter profileFetcher;

    public HomeProfileAdapter(String identifier,String type){
        this.identifier = identifier;
        this.type = type;
        // This fetcher is used only by listProfileByNicks.
        profileFetcher=new CcProfileAdapter(identifier,type,0L);
    }

    /**
     * 24*60*60*1000*2 = 172,800,000 ms, two days; the int product stays below Integer.MAX_VALUE
     * before widening to long.
     */
    private final long profileCacheTime =24*60*60*1000*2;

    @Override
    public long getProfileTimeOutTime() {
        return profileCacheTime;
    }

    @Override
    public void listProfile(List<ProfileParam> profileParams, final RequestCallback callback) {
        {
            List<String> params = new ArrayList<>();

            // A null list returns without invoking the callback, so the caller never hears back.
            if(null == profileParams){
                TLog.loge("ConversationManager IHomeProfileAdapter", "params err");
                return;
            }
            // Params without a target are skipped; a target id "123" with type "3" becomes the key
            // "123#3".
            for(ProfileParam param: profileParams){
                if(param.getTarget()!=null){
                    params.add(param.getTarget().getTargetId() + "#" + param.getTarget().getTargetType());
                }
            }
            // The current user's key with type "3" is always appended, so even an empty list
            // queries one profile; listProfileByNicks relies on this.
            params.add(HomeLogin.getInstance().getUserId()+"#"+"3");
            HomeRelationProfileManager.getSharedInstance().queryProfiles(params, new HomeRelationProfileManager.HomeProfileListener() {
                @Override
                public void onSuccess(List<IHomeRelationProfileDTO> profiles) {
                    TLog.logd("ConversationManager IHomeProfileAdapter", "onProfile" + JSON.toJSONString(profiles));
                    List<Profile> ret = new ArrayList<>();
                    for(IHomeRelationProfileDTO profile : profiles){
                        Profile target = new Profile();
                        target.setAccountType(profile.getTargetAccountType());
                        target.setTargetId(profile.getTargetAccountId());
                        target.setDisplayName(profile.getDisplayName());
                        target.setBizType(profile.getBizType());
                        target.setAvatarURL(profile.getHeadUrl());
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tags",profile.getTags());
                        target.setExtInfo(map);
                        // Each profile's modify time is the fetch time from the SDK's time
                        // provider, not a server value.
                        target.setModifyTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
                        ret.add(target);
                    }
                    // A null callback is tolerated; the query still runs and its result is
                    // dropped.
                    if(callback != null){
                        callback.onSuccess(ret);
                    }
                }

                @Override
                public void onFailure() {
                    TLog.loge("ConversationManager IHomeProfileAdapter", "onError");
                    if(callback != null){
                        callback.onError(-1, "resultInfo is null or empty!");
                    }
                }
            });
        }
    }

    @Override
    public void listProfileByNicks(final List<ProfileParam> paramList, final RequestCallback requestCallback){
        profileFetcher.listProfileByNicks(paramList, new RequestCallback() {
            @Override
            public void onSuccess(Object... object) {
                // The delegate's first callback argument is assumed to be a List of Profile.
                List<Profile> ret = (List<Profile>)object[0];
                Profile expetion=null;
                for(Profile profile :ret){
                    // The own profile is the first entry whose target id equals "cntaobao" plus
                    // the current nick.
                    if(TextUtils.equals(profile.getTargetId(),"cntaobao"+HomeLogin.getInstance().getNick())){
                        expetion = profile;
                        break;
                    }
                }
                // With no own profile in the result, the list is delivered once and no second
                // fetch happens.
                if(expetion == null){
                    requestCallback.onSuccess(ret);
                    return;
                }
                ret.remove(expetion);
                // The own profile is removed before this first delivery.
                requestCallback.onSuccess(ret);//先返回不带头像的数据
                final Profile finalExpetion = expetion;
                // An empty param list makes listProfile query only the current user's key appended
                // at its end.
                listProfile(new ArrayList<ProfileParam>(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object... object) {
                        List<Profile> ret = (List<Profile>)object[0];
                        // The avatar is copied only when exactly one profile comes back; otherwise
                        // the own profile is still delivered with its earlier avatar.
                        if(ret.size() == 1){
                            finalExpetion.setAvatarURL(ret.get(0).getAvatarURL());
                        }
                        List<Profile> profiles = new ArrayList<>();
                        profiles.add(finalExpetion);
                        requestCallback.onSuccess(profiles);//再返回带头像的数据

                    }

                    @Override
                    public void onProgress(int progress) {
                        requestCallback.onProgress(progress);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // Errors from the second fetch arrive after the first onSuccess has
                        // already been delivered.
                        requestCallback.onError(errCode,msg);
                    }
                });

            }

            @Override
            public void onProgress(int progress) {
                requestCallback.onProgress(progress);
            }

            @Override
            public void onError(int errCode, String msg) {
                requestCallback.onError(errCode,msg);
            }
        });
    }

    @Override
    public void updateProfile(ProfileParam param, Map<String, String> map, RequestCallback requestCallback){
        // A null param returns silently without calling the callback.
        if(null == param ){
            return;
        }
        // Unlike listProfile, no current-user key is added, so a param without a target sends an
        // empty key list.
        final List<String> params = new ArrayList<>();
        if(param.getTarget()!=null){
            params.add(param.getTarget().getTargetId() + "#" + param.getTarget().getTargetType());
        }
        // Fetches and maps profiles exactly as listProfile does, then reports them through
        // requestCallback.
        HomeRelationProfileManager.getSharedInstance().queryProfiles(params, new HomeRelationProfileManager.HomeProfileListener() {
            @Override
            public void onSuccess(List<IHomeRelationProfileDTO> profiles) {
                TLog.logd("ConversationManager IHomeProfileAdapter", "onProfile" + JSON.toJSONString(profiles));
                List<Profile> ret = new ArrayList<>();
                for(IHomeRelationProfileDTO profile : profiles){
                    Profile target = new Profile();
                    target.setAccountType(profile.getTargetAccountType());
                    target.setTargetId(profile.getTargetAccountId());
                    target.setDisplayName(profile.getDisplayName());
                    target.setBizType(profile.getBizType());
                    target.setAvatarURL(profile.getHeadUrl());
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tags",profile.getTags());
                    target.setExtInfo(map);
                    target.setModifyTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
                    ret.add(target);
                }
                if(requestCallback != null){
                    requestCallback.onSuccess(ret);
                }
            }

            @Override
            public void onFailure() {
                TLog.loge("ConversationManager IHomeProfileAdapter", "onError");
                if(requestCallback != null){
                    requestCallback.onError(-1, "resultInfo is null or empty!");
                }
            }
        });
    }

    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {

    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String getType() {
        return this.type;
    }


}
