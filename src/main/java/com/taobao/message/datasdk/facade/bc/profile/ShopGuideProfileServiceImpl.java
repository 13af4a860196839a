/*
 * Fetches the shop guide relation between the current buyer and a profile target, and merges it
 * into the target's profile. listShopGuideProfile first checks a remote config switch, then sends
 * an asynchronous request carrying the buyer nick and the target's short nick. A usable response
 * yields active and relationManagerNick. The profile is then loaded through the profile service
 * facade, tagged in extInfo with the nick and a request timestamp, handed to the caller and
 * written back. Any other outcome goes to donListGuideProfileOnError, which stores an empty nick
 * with a fresh timestamp and reports an error.
 */
package com.taobao.message.datasdk.facade.bc.profile;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.bc.IShopGuideProfileService;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.tools.callback.RequestCallback;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileUpdateData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopGuideProfileServiceImpl implements IShopGuideProfileService {


    /**
     * Identity key for the network request and, together with mIdentityType, for the
     * GlobalContainer lookup of the data SDK facade.
     */
    private String mIdentity;
    private String mIdentityType;
    private String mWapIdentityType;
    /**
     * Sent as the buyer nick on every request. The seller nick comes from each call's profile
     * target.
     */
    private String mUserNick;

    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000. This fits in int arithmetic before
     * it is widened to long.
     */
    private final long TIME_OUT_TIME = 2 * 24 * 60 * 60 * 1000;

    public ShopGuideProfileServiceImpl(String identity, String identityType, String wapIdentityType, String userNick) {
        this.mIdentity = identity;
        this.mWapIdentityType = wapIdentityType;
        this.mUserNick = userNick;
        this.mIdentityType = identityType;
    }


    @Override
    public void listShopGuideProfile(final ProfileParam profileParam, final RequestCallback callback) {
        // Reads group mpm_data_switch, key list_guide_profile, with default "0". Only the exact
        // string "1" turns the lookup off, so a missing or different value keeps it on.
        String value = ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "list_guide_profile", "0");
        if (TextUtils.equals(value, "1")) {
            MessageLog.e("ShopGuideProfileServiceImpl", "listShopGuideProfile  value-->(1 降级) " + value);
            // When the switch is on, no network call is made, and a null callback is simply
            // skipped.
            if (callback != null) {
                callback.onError(-1, "降级了...");
            }
            return;
        }

        MtopBcpushSubscribeRelationGetRequest request = new MtopBcpushSubscribeRelationGetRequest();
        request.setBuyerNick(mUserNick);
        // The seller nick is the short form of the target id, as returned by
        // AccountUtils.getShortNick.
        request.setSellerNick(AccountUtils.getShortNick(profileParam.getTarget().getTargetId()));

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mIdentity, request.toRequestMap(), new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                // Only status 200 with a non-empty result map and a non-empty responseData string
                // is parsed. Anything else drops through to the fallback at the end of onResult.
                if (200 == i && map != null && !map.isEmpty()) {
                    String json = (String) map.get("responseData");
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            if (Env.isDebug()) {
                                MessageLog.i("profile", "listShopGuideProfile json is " + json);
                            }
                            JSONObject rootObj = new JSONObject(json);
                            if (rootObj != null) {
                                // The expected shape is
                                // {"module":{"active":...,"relationManagerNick":...}}. optBoolean
                                // and optString return false and "" for missing keys, so a module
                                // without them counts as inactive with an empty nick.
                                JSONObject moduleObj = rootObj.optJSONObject("module");
                                if (moduleObj != null) {
                                    final boolean active = moduleObj.optBoolean("active");
                                    final String relationManagerNick = moduleObj.optString("relationManagerNick");
                                    // An exception thrown here, including from a null container
                                    // result, is caught below and leads to the fallback. A null
                                    // profile service also ends in the fallback.
                                    IProfileServiceFacade profileService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mIdentityType).getProfileService();
                                    if (profileService != null) {
                                        profileService.listProfile(Arrays.asList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
                                            @Override
                                            public void onData(List<Profile> data) {
                                                // Only the first returned profile is used. If the
                                                // list is empty or that entry is null, neither
                                                // onSuccess nor onError is called.
                                                if (data != null && data.size() > 0) {
                                                    Profile profile = data.get(0);
                                                    if (profile != null) {
                                                        // An inactive relation stores an empty nick, so a
                                                        // nick saved by an earlier call is overwritten
                                                        // rather than kept.
                                                        if (active) {
                                                            profile.getExtInfo().put("relationManagerNick", relationManagerNick);
                                                        } else {
                                                            profile.getExtInfo().put("relationManagerNick", "");
                                                        }
                                                        // The current timestamp is stored as a string, built
                                                        // by concatenating it with "".
                                                        profile.getExtInfo().put("request_shop_guide_time", "" + TimeStamp.getCurrentTimeStamp());
                                                        // The caller receives the profile before it is
                                                        // persisted. The update is then issued with a null
                                                        // callback, so its outcome is never reported.
                                                        if (callback != null) {
                                                            callback.onSuccess(profile);
                                                        }
                                                        Map<String, Object> map = new HashMap<>();
                                                        // Here extInfo is written back as a JSON string
                                                        // produced by fastjson.
                                                        map.put("extInfo", JSON.toJSONString(profile.getExtInfo()));
                                                        ProfileUpdateData profileUpdateData = new ProfileUpdateData();
                                                        profileUpdateData.profileParam = profileParam;
                                                        profileUpdateData.data = map;
                                                        profileService.updateProfile(Arrays.asList(profileUpdateData), null);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(String errorCode, String errorMsg, Object errorData) {
                                                if (callback != null) {
                                                    callback.onError(-1, errorMsg);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                        // Returning here stops the fallback from also running once
                                        // the profile request has been started.
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A JSON parse failure is printed and then falls through to the
                            // fallback.
                            e.printStackTrace();
                        }
                    }
                }
                // Reached on every path that did not start the profile request above, so the
                // caller still gets an answer.
                donListGuideProfileOnError(profileParam, callback);
            }
        });
    }

    /**
     * Loads the same profile, clears relationManagerNick, stamps request_shop_guide_time and
     * issues the update, then reports onError(-1, "") even though the update was sent. If the
     * profile service is null, or the list is empty or its first entry is null, the callback is
     * not called.
     */
    private void donListGuideProfileOnError(final ProfileParam profileParam, final RequestCallback callback) {
        IProfileServiceFacade profileService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mIdentityType).getProfileService();
        if (profileService != null) {
            profileService.listProfile(Arrays.asList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
                @Override
                public void onData(List<Profile> data) {
                    if (data != null && data.size() > 0) {
                        Profile profile = data.get(0);
                        if (profile != null) {
                            profile.getExtInfo().put("relationManagerNick", "");
                            profile.getExtInfo().put("request_shop_guide_time", "" + TimeStamp.getCurrentTimeStamp());
                            Map<String, Object> map = new HashMap<>();
                            // Unlike the success path, extInfo is put here as the map object
                            // itself rather than as a JSON string.
                            map.put("extInfo", profile.getExtInfo());
                            ProfileUpdateData profileUpdateData = new ProfileUpdateData();
                            profileUpdateData.profileParam = profileParam;
                            profileUpdateData.data = map;
                            profileService.updateProfile(Arrays.asList(profileUpdateData), null);
                            // The error is reported only after the update call and carries an
                            // empty message.
                            if (callback != null) {
                                callback.onError(-1, "");
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object errorData) {
                    // A failure to load the profile passes its errorMsg on with code -1.
                    if (callback != null) {
                        callback.onError(-1, errorMsg);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
