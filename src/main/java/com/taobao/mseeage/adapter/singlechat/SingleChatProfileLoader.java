/*
 * Resolves chat profiles for a batch of ProfileParam entries by splitting them across up to three
 * blocking network requests and merging the results into one list. listProfile runs the stages in
 * order: shop params (bizType 10007) go to the light shop request; 10006 params and any bizType
 * not in the provider's configured list go to the batch user-info request; whatever remains goes
 * to the relation request. Each stage removes the params it handles from the caller's list, so the
 * next stage sees only leftovers. The stage that empties the list is the one that reports to the
 * callback. fillProfile maps the JSON entries of the shop and relation responses onto Profile
 * objects.
 */
package com.taobao.mseeage.adapter.singlechat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.datasdk.kit.provider.profile.ISingleChatProfileAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SecUtils;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetRequest;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ProfileConverter;

/**
 * Single Chat Profile Loader
 */
public class SingleChatProfileLoader implements ISingleChatProfileAdapter {
    /**
     * Configured bizTypes, filled once by isConfiguredBizType; the flag stops the provider from
     * being queried again, even when it returned null.
     */
    private List<String> shopBizTypes = new ArrayList<>();
    private boolean shopConfigLoaded = false;

    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000, which still fits in int arithmetic
     * before it is widened to long.
     */
    private final long profileTimeOut = 2 * 24 * 60 * 60 * 1000;

    private String selfAccountId;
    private String identifier;
    private String type;

    private ProfileConfigProvider profileConfigProvider;

    /**
     * selfAccountId is sent only with the relation-stage request; provider may be null, which
     * leaves the configured bizType list empty.
     */
    public SingleChatProfileLoader(String selfAccountId, String identifier, String type, ProfileConfigProvider provider) {
        this.selfAccountId = selfAccountId;
        this.identifier = identifier;
        this.type = type;
        this.profileConfigProvider = provider;
    }

    @Override
    public long getProfileTimeOutTime() {
        return profileTimeOut;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {

    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void listProfile(List<ProfileParam> list, RequestCallback callback) {
        List<Profile> result = new ArrayList<>();
        //shop从店铺单独获取
        fetchShopProfiles(list, result, callback);

        //其他Profile从下行获取
        if (list.size() != 0) {
            fetchBatchProfiles(list, result, callback);

            //余下的使用兼容方式，从关系中获取
            if (list.size() != 0) {
                // Relation stage: handles the configured bizTypes left over after the shop and
                // batch stages.
                SingleRelationProfilesRequest request = new SingleRelationProfilesRequest();
                request.setSelfAccountId(selfAccountId);
                MessageLog.e("ccProfile","request ");
                // queryMap groups targets by bizType, and each entry is formatted as
                // targetId#targetType; for example, bizType b with targets 42 and 43 of type 1
                // gives {"b":["42#1","43#1"]}. bizTypeMap records each target's bizType so that
                // returned profiles can be tagged; a target id requested under two bizTypes keeps
                // the last one.
                Map<String, List<String>> queryMap = new HashMap<>(list.size());
                Map<String, String> bizTypeMap = new HashMap<>(list.size());
                for (ProfileParam param : list) {
                    List<String> target = queryMap.get(param.getBizType());
                    if (target == null) {
                        target = new ArrayList<>();
                        queryMap.put(param.getBizType(), target);
                    }
                    target.add(param.getTarget().getTargetId() + "#" + param.getTarget().getTargetType());
                    bizTypeMap.put(param.getTarget().getTargetId(), param.getBizType());
                }
                request.setQueryMap(queryMap);

                // Uses the same connection 1 as the other stages; the call blocks until the
                // response map returns.
                Map<String, Object> responseMap = ConnectionAdapterManager.instance().getConnection(1).syncRequest(request.toRequestMap());
                int resultCode = -1;
                if (responseMap != null&& !responseMap.isEmpty()) {
                    if (responseMap.containsKey("responseCode")) {
                        // The code read here is only logged and passed to onError. Success is
                        // decided by whether responseData is present and parses.
                        resultCode = ((Integer) responseMap.get("responseCode")).intValue();
                    }
                    MessageLog.e("ccProfile","request resultCode "+resultCode);
                    String dataJson = (String) responseMap.get("responseData");

                    if (!TextUtils.isEmpty(dataJson)){
                        if(Env.isDebug()){
                            MessageLog.e("ccProfile","datajson "+dataJson);
                        }
                        try {
                            JSONObject dataJSONObj = new JSONObject(dataJson);
                            JSONArray arr = dataJSONObj.optJSONArray("result");
                            if (arr != null) {
                                for (int i = 0; i < arr.length(); i++) {
                                    Profile profile = new Profile();
                                    fillProfile(profile, arr.optJSONObject(i));
                                    // Overwrites the bizType that fillProfile read from the JSON
                                    // with the requested one, looked up by the decrypted target
                                    // id; an id absent from bizTypeMap yields null.
                                    profile.setBizType(bizTypeMap.get(profile.getTargetId()));
                                    result.add(profile);
                                }
                            }
                            if (callback != null) {
                                // result also carries any shop-stage profiles collected before
                                // this stage.
                                callback.onSuccess(result);
                            }
                            return;
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            if (callback != null) {
                                callback.onError(resultCode, "JSONException");
                            }
                            return;
                        }
                    }
                }
                // Reached when the response is null or empty, or when responseData is empty;
                // resultCode stays -1 if no code was read.
                if (callback != null) {
                    MessageLog.e("ccProfile","profile adapter is error  "+list.toString());
                    callback.onError(resultCode, "resultInfo is null or empty!");
                }
            }
        }
    }

    /**
     * 过滤并从轻店获取
     */
    private void fetchShopProfiles(List<ProfileParam> list,
                                          List<Profile> result,
                                          RequestCallback callback) {
        // Picks out every param with bizType 10007; these are resolved as shops.
        List<ProfileParam> shopProfileParams = new ArrayList<>(list.size());
        for (ProfileParam param : list) {
            if ("10007".equals(param.getBizType())) {
                shopProfileParams.add(param);
            }
        }

        if (shopProfileParams.size() > 0) {
                // isFinish must be computed before removeAll. With 3 params that are all 10007,
                // the check is 3 == 3, so this stage owns the callback. With 2 of 3, it is false
                // and the third param moves on to the batch stage. A null callback also makes
                // isFinish false, which is why the calls below need no null check.
                boolean isFinish = shopProfileParams.size() == list.size() && callback != null;
                // Removes the shop params from the caller's list so the later stages skip them.
                list.removeAll(shopProfileParams);
                LightShopProfilesGetRequest request = new LightShopProfilesGetRequest();
                int resultCode = -1;
                List<String> appIds = new ArrayList<>(shopProfileParams.size());
                for (ProfileParam param : shopProfileParams) {
                    // For shop params, the target id is sent as an app id.
                    appIds.add(param.getTarget().getTargetId());
                }
                request.setAppIdList(appIds);

                Map<String, Object> responseMap = ConnectionAdapterManager.instance().getConnection(1).syncRequest(request.toRequestMap());
                // -1 is reported when no resultCode key was read.
                if (responseMap == null || responseMap.isEmpty()) {
                    if (isFinish) {
                        callback.onError(resultCode, "resultInfo is null or empty!");
                    }
                    return;
                }
                if (responseMap.containsKey("resultCode")) {
                    resultCode = ((Integer) responseMap.get("resultCode")).intValue();
                }
                // Only a resultCode of exactly 200 is parsed; any other code goes to the error
                // branch.
                if (resultCode == 200) {
                    String dataJson = (String) responseMap.get("responseData");
                    if (!TextUtils.isEmpty(dataJson)) {
                        if(Env.isDebug()){
                            LocalLog.e("profile", "datajson "+dataJson);
                        }
                        try {
                            JSONObject dataJSONObj = new JSONObject(dataJson);
                            JSONArray arr = dataJSONObj.optJSONArray("result");
                            if (arr != null) {
                                for (int i = 0; i < arr.length(); i++) {
                                    Profile profile = new Profile();
                                    fillProfile(profile, arr.optJSONObject(i));
                                    // bizType here is whatever the JSON entry carries;
                                    // fillShopExtInfo adds shopUrl only when it is 10007.
                                    result.add(profile);
                                }
                            }
                            // When other params remain, the parsed profiles stay in result and the
                            // method falls through without calling back, leaving a later stage to
                            // deliver them.
                            if (isFinish){
                                callback.onSuccess(result);
                                return;
                            }
                        } catch (JSONException jsonException) {
                            // Failures while other params remain are not reported; the later stage
                            // delivers result without these profiles.
                            if (isFinish) {
                                callback.onError(resultCode, "JSONException");
                                return;
                            }
                        }
                    } else {
                        if (isFinish) {
                            callback.onError(resultCode, "dataJson is empty!");
                            return;
                        }
                    }
                } else {
                    if (isFinish) {
                        callback.onError(resultCode, "resultCode is not success!");
                        return;
                    }
                }

                if (isFinish) {
                    callback.onError(resultCode, "resultInfo is null or empty!");
                }
            }
    }

    /**
     * 过滤并从cc获取
     */
    private void fetchBatchProfiles(List<ProfileParam> list,
                                           List<Profile> result,
                                           RequestCallback callback) {
        List<ProfileParam> batchProfileParams = new ArrayList<>(list.size());
        // 10006+ bizType填写错误支持
        for (ProfileParam param : list) {
            // Sends every 10006 param here, plus any param whose bizType is absent from the
            // configured list; configured bizTypes other than 10006 are left for the relation
            // stage. With no provider config, every remaining param lands here, so the relation
            // stage never runs.
            if ("10006".equals(param.getBizType()) || !isConfiguredBizType(param)) {
                batchProfileParams.add(param);
            }
        }

        if (batchProfileParams.size() > 0) {
           // Same rule as the shop stage: computed before removal, and false when params remain
           // for the relation stage or when callback is null.
           boolean isFinish = list.size() == batchProfileParams.size() && callback != null;
                list.removeAll(batchProfileParams);
                MtopWirelessAmpUserInfomListGetRequest request = new MtopWirelessAmpUserInfomListGetRequest();
                List<Long> userIds = new ArrayList<>();
                for (int i = 0; i < batchProfileParams.size(); i++) {
                    try {
                        // Target ids must parse as long. A non-numeric id throws in debug builds
                        // and is dropped otherwise, so the request can ask for fewer users than
                        // there are params.
                        userIds.add(Long.valueOf(batchProfileParams.get(i).getTarget().getTargetId()));
                    } catch (Exception e) {
                        if (Env.isDebug()) {
                            throw new RuntimeException("兄弟,参数传错了");
                        }
                    }
                }
                request.setUserIds(userIds);

                Map<String, Object> responseMap = ConnectionAdapterManager.instance().getConnection(1).syncRequest(request.toRequestMap());
                int resultCode = -1;
                if (responseMap == null || responseMap.isEmpty()) {
                    if (isFinish) {
                        callback.onError(resultCode, "resultInfo is null or empty!");
                    }
                    return;
                }
                if (responseMap.containsKey("resultCode")) {
                    resultCode = ((Integer) responseMap.get("resultCode")).intValue();
                }
                // As in the shop stage, only 200 counts as success, and -1 means no code was read.
                if (resultCode == 200) {
                    String dataJson = (String) responseMap.get("responseData");
                    if (!TextUtils.isEmpty(dataJson)) {
                        try {
                            // Parses responseData with fastjson into the response type and
                            // converts its result list; any exception thrown while parsing or
                            // converting lands in the catch below, and its message is passed to
                            // onError.
                            List<Profile> dataList = ProfileConverter.toProfilesFromCcModels(JSON.parseObject(dataJson, MtopWirelessAmpUserInfomListGetResponseData.class).result);
                            result.addAll(dataList);
                            // Tags each converted profile with the bizType it was requested under,
                            // keyed by target id, so a param routed here with an unconfigured
                            // bizType keeps that bizType rather than 10006; ids missing from the
                            // map get null.
                            Map<String, String> bizTypeMap = new HashMap<>();
                            for (ProfileParam param : batchProfileParams) {
                                bizTypeMap.put(param.getTarget().getTargetId(), param.getBizType());
                            }
                            for (Profile profile : dataList) {
                                profile.setBizType(bizTypeMap.get(profile.getTargetId()));
                            }
                            if (isFinish) {
                                callback.onSuccess(result);
                                return;
                            }
                        } catch (Exception e) {
                            if (isFinish) {
                                // getMessage can be null for some exceptions, in which case
                                // onError receives a null message.
                                callback.onError(resultCode, e.getMessage());
                                return;
                            }
                        }
                    } else {
                        if (isFinish) {
                            callback.onError(resultCode, "dataJson is empty!");
                            return;
                        }
                    }
                } else {
                    if (isFinish) {
                        callback.onError(resultCode, "resultCode is not success!");
                        return;
                    }
                }

                if (isFinish) {
                    callback.onError(resultCode, "resultInfo is null or empty!");
                }
            }
    }

    /**
     * Copies one JSON entry into the profile; optString gives an empty string for missing keys,
     * and the target id, nick and display name are decrypted only when they are non-empty. bizType
     * and extInfo must be set before fillShopExtInfo, which reads the bizType and writes into the
     * extInfo map. modifyTime is stamped with the time provider's current time.
     */
    private void fillProfile(Profile profile, JSONObject jsonObj) {
        profile.setAccountType(jsonObj.optString("targetAccountType"));
        profile.setTargetId(jsonObj.optString("targetAccountId"));
        if(!TextUtils.isEmpty(profile.getTargetId())){
            profile.setTargetId(SecUtils.decryptBySecurityGuard(Env.getApplication(),profile.getTargetId()));
        }
        profile.setNick(jsonObj.optString("nick"));
        if(!TextUtils.isEmpty(profile.getNick())){
            profile.setNick(SecUtils.decryptBySecurityGuard(Env.getApplication(),profile.getNick()));
        }
        profile.setDisplayName(jsonObj.optString("displayName"));
        if(!TextUtils.isEmpty(profile.getDisplayName())){
            profile.setDisplayName(SecUtils.decryptBySecurityGuard(Env.getApplication(),profile.getDisplayName()));
        }
        profile.setBizType(jsonObj.optString("bizType"));
        profile.setAvatarURL(jsonObj.optString("headUrl"));
        String extInfoStr = jsonObj.optString("extInfo");
        profile.setSignature(jsonObj.optString("signature"));
        profile.setGender(jsonObj.optString("gender"));
        // An empty map is set when extInfo is absent so that fillShopExtInfo has a map to put
        // into.
        if (TextUtils.isEmpty(extInfoStr)) {
            profile.setExtInfo(new HashMap<String, String>());
        } else {
            profile.setExtInfo(JSON.parseObject(extInfoStr,new TypeReference<Map<String,String>>(){
            }));
        }
        fillShopExtInfo(profile, jsonObj);
        profile.setModifyTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
    }

    private void fillShopExtInfo(Profile profile, JSONObject jsonObj) {
        if ("10007".equals(profile.getBizType())) {
            // The entry's appUrl is exposed as extInfo shopUrl; a missing appUrl stores an empty
            // string.
            profile.getExtInfo().put("shopUrl", jsonObj.optString("appUrl"));
        }
    }

    /**
     * Loads the provider list on the first call only, so later changes to the provider's config
     * are not seen. A null provider or a null list leaves the list empty, so every param counts as
     * unconfigured.
     */
    private boolean isConfiguredBizType(ProfileParam param) {
        if (!shopConfigLoaded) {
            if (profileConfigProvider != null) {
                List<String> bizTypes = profileConfigProvider.getProfileConfig();
                if (bizTypes != null) {
                    shopBizTypes.addAll(bizTypes);
                }
            }
            shopConfigLoaded = true;
        }

        if (shopBizTypes.contains(param.getBizType())) {
            return true;
        }

        return false;
    }
}
