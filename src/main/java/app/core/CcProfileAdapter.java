/*
 * Fetches user profiles from a remote service through the shared connection manager and reports
 * them to a RequestCallback. Lookups by id send one request and convert its whole result list.
 * Lookups by nick are split into pages of at most 50, and each page is sent only after the
 * previous reply arrives. Converted profiles collect in one list that goes to onSuccess once no
 * params remain. The paging is a chain: each response listener calls back into the adapter with
 * the unsent remainder, so one result list is shared across all pages of a call, and a failing
 * page ends the chain with onError.
 */
package app.core;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.MtopAmpAmpServiceGetBatchAmpUserInfoForImRequest;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.MtopCybertronFollowAccountByNickResponseData;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetRequest;
import com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc.MtopWirelessAmpUserInfomListGetResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CcProfileAdapter implements IProfileAdapter
{
    private final String identifier;
    private final String type;
    private long sourceId;
    private final long profileTimeOut = 172800000L;

    public CcProfileAdapter(String identifier, String type, long sourceId) {
        this.identifier = identifier;
        this.type = type;
        this.sourceId = sourceId;
    }

    // Lets the request listeners move on to the next page of nicks
    public static void continueListByNicks(CcProfileAdapter adapter, List<ProfileParam> profileParams, RequestCallback callback, List<Profile> combinedList) {
        adapter.listProfileByNicksPage(profileParams, callback, combinedList);
    }

    @Override
    public void listProfile(List<ProfileParam> profileParams, RequestCallback getProfileRequestCallback) {
        // Lookups through this entry point go by numeric id; nick lookups arrive through
        // listProfileByNicks instead.
        this.listProfileByIds(profileParams, getProfileRequestCallback);
    }

    private void listProfileByIds(List<ProfileParam> profileParams, final RequestCallback callback) {
        if (profileParams != null && !profileParams.isEmpty()) {
            if (callback == null) {
                Log.e("Profile_cc doListByIds", "callback error");

            } else {
                MtopWirelessAmpUserInfomListGetRequest imbaProfileRequest = new MtopWirelessAmpUserInfomListGetRequest();
                // Each target id must parse as a long. In release builds an id that fails is
                // skipped, so the request may carry fewer ids than params; debug builds throw
                // instead.
                List<Long> ids = new ArrayList();

                for (int i = 0; i < profileParams.size(); ++i) {
                    try {
                        ids.add(Long.valueOf(profileParams.get(i).getTarget().getTargetId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Env.isDebug()) {
                            throw new RuntimeException("兄弟,参数传错了");
                        }
                    }
                }

                imbaProfileRequest.setUserIds(ids);
                // Connection type 1 carries the request, and the listener runs when the reply
                // arrives, reporting exactly one of onSuccess or onError to the callback.
                ConnectionAdapterManager.instance().getConnection(1).asyncRequest(imbaProfileRequest.toRequestMap(), new IResultListener() {
                    @Override
                    public void onResult(int code, Map<String, Object> resultMap) {
                        if (200 == code) {
                            if (resultMap != null && !resultMap.isEmpty()) {
                                // A 200 reply with an empty map or an empty responseData string
                                // falls through to onError(-1, "json is error").
                                String json = (String) resultMap.get("responseData");
                                if (!TextUtils.isEmpty(json)) {
                                    try {
                                        MtopWirelessAmpUserInfomListGetResponseData ccWirelessAmpUserInfomListResponseData = JSON.parseObject(json, MtopWirelessAmpUserInfomListGetResponseData.class);
                                        // The parsed result list is converted as a whole, so
                                        // returned profiles are not matched against the requested
                                        // params.
                                        List<Profile> profileList = ProfileConverter.toProfilesFromCcModels(ccWirelessAmpUserInfomListResponseData.result);
                                        callback.onSuccess(profileList);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.onError(0, "Exception " + e);
                                        return;
                                    }
                                }
                            }

                            callback.onError(-1, "json is error");
                        } else {
                            callback.onError(code, "error code is " + code);
                        }

                    }
                });
            }
        } else {
            // Reached for a null or empty param list, which is reported as error -1.
            Log.e("Profile_cc doListByIds", "Target error");
            callback.onError(-1, "param is null");
        }
    }

    @Override
    public void listProfileByNicks(List<ProfileParam> profileParams, final RequestCallback callback) {
        // An empty list is rejected here, so the paging below meets an empty page only after at
        // least one page has been sent.
        if (profileParams == null || profileParams.isEmpty()) {
            callback.onError(-1, "param is null");
        } else {
            // A fresh list collects the profiles from every page of this one call.
            listProfileByNicksPage(profileParams, callback, new ArrayList());
        }

    }

    private void listProfileByNicksPage(List<ProfileParam> profileParams, final RequestCallback callback, final List<Profile> combinedList) {
        List pathParams;
        List left;
        // Pages hold at most 50 params, and subList returns views of the caller's list, so that
        // list must not be structurally changed while the chain runs. Example: 120 params go out
        // as pages of 50, 50 and 20, and the fourth call sees an empty page and reports success.
        if (profileParams.size() > 50) {
            pathParams = profileParams.subList(0, 50);
            left = profileParams.subList(50, profileParams.size());
        } else {
            pathParams = profileParams;
            left = new ArrayList();
        }

        // An empty page means every earlier page succeeded, so the accumulated profiles are
        // delivered in a single onSuccess.
        if (pathParams.size() == 0) {
            MessageLog.e("ProfileAdapterCCImpl", "getProfileByNickSequence onSuccess");
            callback.onSuccess(combinedList);
        } else {
            // Channel 1 makes fetchProfiles send the page as nicks and rewrite the returned
            // profiles into nick-keyed form.
            fetchProfiles(pathParams, callback, 1L, left, combinedList);
        }

    }

    @Override
    public void updateProfile(ProfileParam profileParam, Map<String, String> profileMap, final RequestCallback callback) {
        if (profileParam != null && profileMap != null && profileMap.isEmpty()) {
            ;
        }

    }

    @Override
    public long getProfileTimeOutTime() {
        Long timeOut = 0L;

        try {
            timeOut = Long.parseLong(ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "cc_profile_out_time", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing, zero, negative or unparsable config value falls back to 172800000, which is
        // 48 hours in milliseconds.
        return timeOut <= 0L ? 172800000L : timeOut;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void uninitialize() {
    }

    /**
     * Called only for a debug log in the nick response listener.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * chann selects how the page is sent, remained is the next slice to request, and combinedList
     * is the shared accumulator for the whole chain.
     */
    private void fetchProfiles(List<ProfileParam> params, final RequestCallback callback, final long chann, final List<ProfileParam> remained, final List<Profile> combinedList) {
        if (params != null && !params.isEmpty()) {
            if (callback == null) {
                Log.e("Profile_cc", "callback error");
            } else {
                MtopAmpAmpServiceGetBatchAmpUserInfoForImRequest imbaProfileRequest = new MtopAmpAmpServiceGetBatchAmpUserInfoForImRequest();
                List<String> users = new ArrayList();

                for (int imbaProfileByNickRequest = 0; imbaProfileByNickRequest < params.size(); ++imbaProfileByNickRequest) {
                    users.add(params.get(imbaProfileByNickRequest).getTarget().getTargetId());
                }

                // The page's ids go under the single key "0" of the request map.
                HashMap<String, List<String>> map = new HashMap();
                map.put("0", users);
                // Channel 1 sends the values as nicks and channel 0 as user ids; any other channel
                // sets neither field.
                if (chann == 1L) {
                    imbaProfileRequest.setTargetUserNicks(map);
                } else if (chann == 0L) {
                    imbaProfileRequest.setTargetUserIds(map);
                }

                imbaProfileRequest.setChannel(chann);
                imbaProfileRequest.setBizId(70L);
                ConnectionAdapterManager.instance().getConnection(1).asyncRequest(imbaProfileRequest.toRequestMap(), new IResultListener() {
                    @Override
                    public void onResult(int code, Map<String, Object> resultMap) {
                        if (200 == code) {
                            if (Env.isDebug()) {
                                MessageLog.e("Thread", "current thread is " + CcProfileAdapter.this.isMainThread());
                            }

                            if (resultMap != null && !resultMap.isEmpty()) {
                                String json = (String) resultMap.get("responseData");
                                if (!TextUtils.isEmpty(json)) {
                                    try {
                                        HashMap<String, List<MtopCybertronFollowAccountByNickResponseData>> ccProfileResponse = JSON.parseObject(json, new TypeReference<HashMap<String, List<MtopCybertronFollowAccountByNickResponseData>>>() {
                                        });
                                        List<Profile> profileList = new ArrayList();

                                        // Each entry's converted list replaces profileList, so
                                        // only the last entry the iterator returns is kept; the
                                        // request sends a single key.
                                        Iterator<Map.Entry<String, List<MtopCybertronFollowAccountByNickResponseData>>> iterator = ccProfileResponse.entrySet().iterator();

                                        while (iterator.hasNext()) {
                                            Map.Entry<String, List<MtopCybertronFollowAccountByNickResponseData>> entry = iterator.next();
                                            profileList = ProfileConverter.toProfiles(entry.getValue());
                                        }

                                        // For nick lookups each profile is re-keyed by nick. The
                                        // returned user id and account type move into extInfo as
                                        // userId and userType, the account type becomes "3", the
                                        // biz type "11001", and the target id becomes "cntaobao"
                                        // plus the nick, so nick "abc" gives "cntaobaoabc".
                                        if (chann == 1L) {
                                            for (int index = 0; index < profileList.size(); ++index) {
                                                Profile profile = profileList.get(index);
                                                String userId = profileList.get(index).getTargetId();
                                                if (profile.getExtInfo() == null) {
                                                    profile.setExtInfo(new HashMap());
                                                }

                                                profile.getExtInfo().put("userId", userId);
                                                profile.getExtInfo().put("userType", profile.getAccountType());
                                                profile.setAccountType("3");
                                                profile.setBizType("11001");
                                                profile.setTargetId("cntaobao" + profileList.get(index).getNick());
                                            }
                                        }

                                        // Pages append in request order, so the final list follows
                                        // the page order of the input.
                                        combinedList.addAll(profileList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.onError(0, "exception " + e);
                                        return;
                                    }
                                }

                                // An empty responseData still moves on to the next page, adding
                                // nothing for this one.
                                CcProfileAdapter.continueListByNicks(CcProfileAdapter.this, remained, callback, combinedList);
                            } else {
                                callback.onError(-1, "json is error ");
                            }
                        } else {
                            // A non-200 code ends the chain and is passed through as the error
                            // code.
                            callback.onError(code, "error code is " + code);
                        }

                    }
                });
            }
        } else {
            Log.e("Profile_cc", "Target error");
            callback.onError(-1, "param is null");
        }
    }
}
