/*
 * Answers profile requests by turning each parameter's target into an id#type key and querying
 * HomeRelationProfileManager asynchronously. Each returned DTO is mapped into a Profile with
 * target, display name, biz type, avatar and tags. Results and errors reach the caller only
 * through the callback inside the listener; requestProfile itself returns false once the query is
 * issued. The supported biz types depend on two MessageConfig.ChatConfig flags.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.message.engine.extension.biz.HomeRelationProfileManager;
import com.taobao.homeai.message.mtop.IHomeRelationProfileDTO;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.datasdk.facade.openpoint.IProfileCustomerOpenSdkPoint;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤profile接口
 */
public class HomeProfileFilter implements IProfileCustomerOpenSdkPoint {
    /**
     * 支持的bizCode列表
     */
    @Override
    public List<String> supportBizTypes() {
        List<String> supportList = new ArrayList<>();

        // The -1 type is listed only when typingStatusEnabled is set, and the official biz code
        // only when readReceiptEnabled is set; with both off, the list is empty.
        if(((MessageConfig.ChatConfig) null).typingStatusEnabled){
            supportList.add("-1");
        }
        if(((MessageConfig.ChatConfig) null).readReceiptEnabled){
            supportList.add(String.valueOf(MessageConfig.bizCodeOfficial));
        }

        return supportList;
    }

    @Override
    public boolean requestProfile(List<ProfileParam> profileParamList, DataCallback<List<Profile>> callback) {
        if (profileParamList == null) {
            TLog.loge("IHomeProfileFilter", "params err");
            return false;
        }

        final List<String> queryProfileTargetIds = new ArrayList<>();
        // Every query uses the official biz code, whatever biz type each parameter carries.
        final String bizType = "" + MessageConfig.bizCodeOfficial;
        for (ProfileParam param : profileParamList) {
            // Parameters without a target are skipped, so the key list can be shorter than the
            // input. For example, id 123 with type 3 becomes 123#3, and an empty input still sends
            // a query with no keys.
            if (param.getTarget() != null) {
                queryProfileTargetIds.add(param.getTarget().getTargetId() + "#" + param.getTarget().getTargetType());
            }
        }

        HomeRelationProfileManager.getInstance().queryProfiles(queryProfileTargetIds, bizType, new HomeRelationProfileManager.HomeProfileListener() {

            @Override
            public void onError() {
                TLog.loge("IHomeProfileFilter", "onError");
                // The error path sends only onError, never onComplete.
                if (null != callback) {
                    callback.onError("-1'", "resultInfo is null or empty!", "");
                }
            }

            @Override
            public void onSuccess(List<IHomeRelationProfileDTO> onResultInfo) {
                TLog.logd("IHomeProfileFilter", "onProfile" + JSON.toJSONString(onResultInfo));
                List<Profile> respProfiles = new ArrayList<>();
                for (IHomeRelationProfileDTO homeProfileDto : onResultInfo) {
                    Profile profile = new Profile();
                    Target target = new Target();
                    target.setTargetId(homeProfileDto.getTargetAccountId());
                    target.setTargetType(homeProfileDto.getTargetAccountType());
                    profile.setTarget(target);
                    profile.setDisplayName(homeProfileDto.getDisplayName());
                    profile.setBizType(homeProfileDto.getBizType());
                    profile.setAvatarURL(homeProfileDto.getHeadUrl());

                    // Tags go under the extInfo key tags. modifyTime is the current time from
                    // ConfigManager's time provider, not a value from the DTO.
                    Map<String, Object> extInfo = new HashMap<>();
                    extInfo.put("tags", homeProfileDto.getTags());
                    profile.setExtInfo(extInfo);
                    profile.setModifyTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
                    respProfiles.add(profile);
                }

                // With a null callback, the profiles are built and then discarded.
                if (null != callback) {
                    callback.onData(respProfiles);
                    callback.onComplete();
                }
            }
        });

        return false;
    }

    @Override
    public void onInitContext(UserContext userContext) {

    }

}
