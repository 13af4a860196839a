/*
 * Supplies user profiles to the message data SDK by splitting the requested targets into the
 * signed-in user and everyone else. The signed-in user's profile comes from a batch user info
 * network request on connection 1, and other users come from the IM engine's UserService. When
 * both kinds are requested, the IM lookup starts only after the network result arrives, so the two
 * lists can be merged into one callback. User changes pushed by the IM engine become
 * profile-service updates keyed by open id, and a cache timeout is read from remote config with a
 * 48-hour fallback.
 */
package com.taobao.message.adapter.imsg.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserListener;
import com.alibaba.wukong.im.UserService;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.platform.service.converter.WKMessageConverter;
import com.taobao.message.platform.service.converter.WKProfileConverter;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetResponseData;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ProfileConverter;

/**
 * Implements UserListener so the IM engine can push user changes, and IProfileAdapter so the SDK
 * can request profiles; identifier and type also select which DataSDKService instance receives the
 * pushed changes.
 */
public class ProfileAdapterDTalkImpl implements UserListener,IProfileAdapter {
    private final  String identifier;
    private final  String type;
    private final String taobaoUserId;
    /**
     * 1000*60*60*48 is 172,800,000 ms, which is 48 hours; the product fits in an int before it is
     * widened to long.
     */
    private final long TIME_OUT_TIME = 1000 * 60 * 60 * 48;

    public ProfileAdapterDTalkImpl(String identifier, String type, String taobaoUserId) {
        this.identifier = identifier;
        this.type = type;
        this.taobaoUserId = taobaoUserId;
        // The placeholder identity "default_identity_no_login" never registers as a listener, and
        // neither does an instance created before IMEngine is initialized, so such instances get
        // no onChanged calls.
        if(!TextUtils.equals(identifier,"default_identity_no_login")) {
            if(IMEngine.isInitialized()){
                UserService service = IMEngine.getIMService(UserService.class);
                service.addUserListener(this);
            }
        }
    }

    @Override
    public void listProfile(List<ProfileParam> targets, final RequestCallback callback) {
        // myTargetIds keeps each self target's original id string in request order, so positions
        // can later be matched to the converted self profiles; myUserIds holds the logged-in
        // taobaoUserId once per self target, so two self targets give two copies.
        final List<Object> myTargetIds = new ArrayList<>();
        final List<String> myUserIds = new ArrayList<String>();
        final List<Long> otherUserIds = new ArrayList<Long>();
        if (targets != null && targets.size() > 0) {
            for (ProfileParam target : targets) {
                try {
                // Every target id must parse as a long; one non-numeric or null id ends the whole
                // request with onError(-1, "Exception ") before any network call, even when the
                // other targets were valid.
                long tId = Long.parseLong(target.getTarget().getTargetId());
                if (WKMessageConverter.isMyself(tId)) {
                    myUserIds.add(taobaoUserId);
                    myTargetIds.add(target.getTarget().getTargetId());
                } else {
                    otherUserIds.add(Long.valueOf(target.getTarget().getTargetId()));
                }
            }catch(Exception e){
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(-1, "Exception ");
                    }
                    return;
                }
            }
        }
        // Three branches follow: self targets present (network request, chained to the IM lookup
        // when needed), only other users (IM lookup alone), or nothing collected.
        if (myUserIds.size() > 0) {
            List<Long> userIds = new ArrayList<Long>();
            for (String userId : myUserIds) {
                // taobaoUserId is parsed here outside the try block, so it has to be numeric for
                // the request to be built.
                userIds.add(Long.valueOf(userId));
            }
            MtopWirelessAmpUserInfomListGetRequest request = new MtopWirelessAmpUserInfomListGetRequest();
            request.setUserIds(userIds);
            // own profiles come from the mtop batch user info request, the others from the IM user service
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(), new IResultListener() {
                @Override
                public void onResult(final int resultCode, final Map<String, Object> resultInfo) {
                    // The IM lookup is started from inside the network result so both results are
                    // in hand when the merged list is built; resultCode and resultInfo are
                    // captured as finals for the nested callback.
                    if (otherUserIds.size() > 0) {
                        Callback<List<User>> userCallback = new Callback<List<User>>() {
                            @Override
                            public void onSuccess(List<User> users) {
                                List<Profile> profiles = new ArrayList<Profile>();
                                // Self profiles are included only when resultCode is 200 and
                                // responseData is non-empty; in every other case the caller still
                                // gets onSuccess with just the IM users, and the network outcome
                                // is not reported.
                                if(200 == resultCode) {
                                    if (resultInfo != null && !resultInfo.isEmpty()) {
                                        String responseData = (String) resultInfo.get("responseData");
                                        if (!android.text.TextUtils.isEmpty(responseData)) {
                                            MtopWirelessAmpUserInfomListGetResponseData data = JSON.parseObject(responseData,MtopWirelessAmpUserInfomListGetResponseData.class);
                                            List<Profile> myProfiles = ProfileConverter.toProfilesFromCcModels(data.result);
                                            for (int i = 0; i < myProfiles.size(); i++) {
                                                // The i-th converted self profile takes the i-th
                                                // stored target id, pairing by position with the
                                                // request order; each is stamped with account type
                                                // "-2", biz type "12001", its nick as display name
                                                // and the current time as modify time.
                                                myProfiles.get(i).setTargetId((String) myTargetIds.get(i));
                                                myProfiles.get(i).setAccountType("-2");
                                                myProfiles.get(i).setBizType("12001");
                                                myProfiles.get(i).setDisplayName(myProfiles.get(i).getNick());
                                                myProfiles.get(i).setModifyTime(TimeStamp.getCurrentTimeStamp());
                                            }
                                            // IM users are appended after the self profiles, so
                                            // self entries come first; for example one self target
                                            // and two other users give three profiles with the
                                            // self profile at index 0.
                                            if (users != null && users.size() > 0) {
                                                for (User user : users) {
                                                    myProfiles.add(WKProfileConverter.user2Profle(user));
                                                }
                                            }
                                            if (callback != null) {
                                                callback.onSuccess(myProfiles);
                                            }
                                        } else {
                                            if (users != null && users.size() > 0) {
                                                for (User user : users) {
                                                    profiles.add(WKProfileConverter.user2Profle(user));
                                                }
                                            }
                                            if (callback != null) {
                                                callback.onSuccess(profiles);
                                            }
                                        }
                                    } else {
                                        if (users != null && users.size() > 0) {
                                            for (User user : users) {
                                                profiles.add(WKProfileConverter.user2Profle(user));
                                            }
                                        }
                                        if (callback != null) {
                                            callback.onSuccess(profiles);
                                        }
                                    }
                                }else{
                                    if (users != null && users.size() > 0) {
                                        for (User user : users) {
                                            profiles.add(WKProfileConverter.user2Profle(user));
                                        }
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(profiles);
                                    }
                                }
                            }

                            @Override
                            public void onException(String code, String reason) {
                                if(200 == resultCode) {
                                    if (resultInfo != null && !resultInfo.isEmpty()) {
                                        String responseData = (String) resultInfo.get("responseData");
                                        if (!android.text.TextUtils.isEmpty(responseData)) {
                                            MtopWirelessAmpUserInfomListGetResponseData data = JSON.parseObject(responseData,MtopWirelessAmpUserInfomListGetResponseData.class);
                                            List<Profile> myProfiles = ProfileConverter.toProfilesFromCcModels(data.result);
                                            for (int i = 0; i < myProfiles.size(); i++) {
                                                myProfiles.get(i).setTargetId((String) myTargetIds.get(i));
                                                myProfiles.get(i).setAccountType("-2");
                                                myProfiles.get(i).setBizType("12001");
                                                myProfiles.get(i).setDisplayName(myProfiles.get(i).getNick());
                                                myProfiles.get(i).setModifyTime(TimeStamp.getCurrentTimeStamp());
                                            }
                                            if (callback != null) {
                                                callback.onSuccess(myProfiles);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onError(0, null);
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onError(0, null);
                                        }
                                    }
                                }else{
                                    if (callback != null) {
                                        callback.onError(0, null);
                                    }
                                }
                            }

                            @Override
                            public void onProgress(List<User> users, int i) {
                                if (callback != null) {
                                    callback.onProgress(i);
                                }
                            }
                        };
                        UserService userService = IMEngine.getIMService(UserService.class);
                        userService.listUsers(userCallback, otherUserIds);
                    } else {
                        // With no other users, the network result alone decides: parsed self
                        // profiles on a 200 response carrying responseData, else onError(0, null).
                        if(200 == resultCode) {
                            if (resultInfo != null && !resultInfo.isEmpty()) {
                                String responseData = (String) resultInfo.get("responseData");
                                if (!android.text.TextUtils.isEmpty(responseData)) {
                                    MtopWirelessAmpUserInfomListGetResponseData data = JSON.parseObject(responseData,MtopWirelessAmpUserInfomListGetResponseData.class);
                                    List<Profile> myProfiles = ProfileConverter.toProfilesFromCcModels(data.result);
                                    for (int i = 0; i < myProfiles.size(); i++) {
                                        myProfiles.get(i).setTargetId((String) myTargetIds.get(i));
                                        myProfiles.get(i).setAccountType("-2");
                                        myProfiles.get(i).setBizType("12001");
                                        myProfiles.get(i).setDisplayName(myProfiles.get(i).getNick());
                                        myProfiles.get(i).setModifyTime(TimeStamp.getCurrentTimeStamp());
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(myProfiles);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(0, null);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(0, null);
                                }
                            }
                        }else{
                            if (callback != null) {
                                callback.onError(0, null);
                            }
                        }
                    }
                }
            });
        } else if (otherUserIds.size() > 0) {
            // Only other users were requested, so the IM result is converted directly with no
            // network call or merge step.
            Callback<List<User>> userCallback = new Callback<List<User>>() {
                @Override
                public void onSuccess(List<User> users) {
                    List<Profile> profiles = new ArrayList<Profile>();
                    if (users != null && users.size() > 0) {
                        for (User user : users) {
                            profiles.add(WKProfileConverter.user2Profle(user));
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(profiles);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (callback != null) {
                        // The IM error code arrives as a string and is converted with
                        // Integer.parseInt for the caller; the reason text is passed through
                        // unchanged.
                        callback.onError(Integer.parseInt(code), reason);
                    }
                }

                @Override
                public void onProgress(List<User> users, int i) {
                    if (callback != null) {
                        callback.onProgress(i);
                    }
                }
            };
            UserService userService = IMEngine.getIMService(UserService.class);
            userService.listUsers(userCallback, otherUserIds);
        } else {
            // Reached when targets is null or empty, since every parsed target lands in one of the
            // two id lists.
            if (callback != null) {
                callback.onError(-1, "target is null");
            }
        }
    }

    @Override
    public void listProfileByNicks(List<ProfileParam> target, RequestCallback callback) {
        // Nick lookups reuse the id path, so each param's target id must still be numeric.
        listProfile(target, callback);
    }

    @Override
    public void updateProfile(ProfileParam param, Map<String, String> profile, RequestCallback callback) {

    }

    @Override
    public long getProfileTimeOutTime() {
        // Reads "dtalk_profile_out_time" from the "mpm_data_switch" group with default "0"; a
        // missing, zero, negative or unparsable value leaves configTime at or below 0 and falls
        // back to TIME_OUT_TIME. For example "600000" returns ten minutes, while "abc" returns
        // 172,800,000.
        Long configTime = 0L;
        try {
            configTime = Long.parseLong((ConfigManager.getInstance()).getConfigurableInfoProvider().getConfig("mpm_data_switch", "dtalk_profile_out_time", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (configTime <= 0L) {
            configTime = TIME_OUT_TIME;
        }
        return configTime;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {

    }

    // ===== UserListener

    @Override
    public void onAdded(List<User> objects) {

    }

    @Override
    public void onRemoved(List<User> objects) {

    }

    /**
     * onAdded and onRemoved have empty bodies, so only changed users reach the profile service.
     */
    @Override
    public void onChanged(List<User> objects) {
        notifyChange(objects);
    }

    private void notifyChange(List<User> objects){
        // Null or empty batches return before the log line and the service lookup.
        if(null == objects || objects.size() == 0){
            return;
        }
        MessageLog.e("profile ","ProfileAdapterDTalkImpl notifyChange");
        // The DataSDKService is fetched by this adapter's identifier and type, so updates go to
        // the SDK instance this adapter was built for; without a profile service no update is
        // sent.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class,identifier,type);
        ProfileService profileService = dataSDKService.getProfileService();
        if(profileService != null) {
            for (User profle : objects) {
                // Each changed user becomes a target of type "-2" keyed by open id, with biz type
                // "12001", the same account and biz types set on self profiles in listProfile.
                Target target = Target.obtain("-2",""+profle.getOpenId());
                ProfileParam profileParam = new ProfileParam(target);
                profileParam.setBizType("12001");
                Map<String, String> map = new HashMap<String, String>();
                map.put("avatarURL", profle.getAvatar());
                map.put("nick", profle.getNickname());
                // Only avatarURL and nick are written, and no callback is passed, so the outcome
                // of each update is not observed here.
                profileService.updateProfile(profileParam,map,null);
            }
        }
    }

}
