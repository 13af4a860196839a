/*
 * Resolves profiles for the BC, -1, default-scene, 10001 and 10002 biz types. It sends the target
 * ids to HomeGroupBizManager.batchGetUserAvatarAndNick and reads the module object of the MTOP
 * response. Each target id is looked up in that object, and a Profile is built from displayName,
 * userAvatarUrl and description, each defaulting to an empty string. Results arrive through the
 * callback when the response comes back; requestProfile returns false at once, and a null or empty
 * list returns false without any callback.
 */
package app.media;

import com.taobao.homeai.message.engine.extension.biz.HomeGroupBizManager;
import com.taobao.homeai.message.engine.extension.biz.HomeMtopCallback;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.datasdk.facade.openpoint.IProfileCustomerOpenSdkPoint;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过滤profile接口
 */
public class MtopProfileFilter implements IProfileCustomerOpenSdkPoint {
    private int counter = 0;

    @Override
    public List<String> supportBizTypes() {
        return Arrays.asList(String.valueOf(MessageConfig.bizCodeBc), "-1", MessageConfig.defaultSceneCode, "10001",  "10002");
    }

    @Override
    public boolean requestProfile(List<ProfileParam> profileParamList, DataCallback<List<Profile>> callback) {
        if (profileParamList == null || profileParamList.isEmpty()) {
            TLog.loge("IHomeProfileFilter", "params err");
            return false;
        }

        final List<String> queryProfileTargetIds = new ArrayList<>();
        final String bizType = "" + MessageConfig.bizCodeBc;
        List<String> userList = new ArrayList<>();
        // Parameters without a target are skipped. userList holds bare target ids, the same keys
        // later read from the module.
        for (ProfileParam param : profileParamList) {
            if (param.getTarget() != null) {
                userList.add(param.getTarget().getTargetId());
                queryProfileTargetIds.add(param.getTarget().getTargetId() + "#" + param.getTarget().getTargetType());
            }
        }

        HomeGroupBizManager.getInstance().batchGetUserAvatarAndNick(userList, new HomeMtopCallback() {

            @Override
            public void onSuccess(MtopResponse response) {
                try {
                    // A missing data object or module key is handled as a failure, so the caller
                    // gets onComplete without onData.
                    if (response.getDataJsonObject() != null && response.getDataJsonObject().get("module") != null) {
                        JSONObject resultInfo = response.getDataJsonObject().getJSONObject("module");

                        List<Profile> respProfiles = new ArrayList<>();
                        // Iterates the request parameters rather than the response, so the output
                        // keeps request order and leaves out ids the module lacks. The request's
                        // target object is reused, and bizType is copied from the parameter.
                        for (ProfileParam profileParam : profileParamList) {
                            if (profileParam.getTarget() == null) {
                                continue;
                            }
                            // opt returns null for an absent id, and that target is then skipped.
                            JSONObject userJSONObject = (JSONObject) resultInfo.opt(profileParam.getTarget().getTargetId());
                            if (userJSONObject != null) {
                                String displayName = userJSONObject.optString("displayName", "");
                                String avatarUrl = userJSONObject.optString("userAvatarUrl", "");
                                String signature = userJSONObject.optString("description", "");

                                Profile profile = new Profile();
                                profile.setTarget(profileParam.getTarget());
                                profile.setDisplayName(displayName);
                                profile.setBizType(profileParam.getBizType());
                                profile.setAvatarURL(avatarUrl);
                                // The display name fills both displayName and nick.
                                profile.setNick(displayName);
                                profile.setSignature(signature);
                                profile.setModifyTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
                                respProfiles.add(profile);

                            }
                        }
                        if (null != callback) {
                            callback.onData(respProfiles);
                            callback.onComplete();
                        }
                    } else {
                        onFailure(response);
                    }
                } catch (JSONException e) {
                    onFailure(response);
                    LogUtil2.logError("IHomeProfileFilter", "queryProfile error " + e.getMessage());
                }
            }

            @Override
            public void onFailure(MtopResponse response) {
                LogUtil2.logError("IHomeProfileFilter", "queryProfile fail" + (response != null ? response.toString() : ""));
                callback.onComplete();
            }
        });


        return false;
    }

    @Override
    public void onInitContext(UserContext userContext) {

    }

}
