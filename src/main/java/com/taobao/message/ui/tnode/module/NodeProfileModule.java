/*
 * Answers a TNode native action by looking up one profile. It reads targetId, targetType and
 * bizType from the action's JSON arguments, maps bizType to a data source, asks that source's
 * profile service for the profile and replies through the context callback. Every reply goes out
 * through onSuccess, including failures, which carry an "error" field instead of "data".
 */
package com.taobao.message.ui.tnode.module;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.tao.flexbox.layoutmanager.ac.TNodeActionService;

import java.util.Arrays;
import java.util.List;

@Keep
public class NodeProfileModule implements TNodeActionService.IActionServiceNativeModule {

    @Keep
    public static void getSignalProfile(final TNodeActionService.TNodeModuleActionContext context) {
        // If the arguments are of any other type, no reply is sent at all.
        if(context.args instanceof JSONObject) {
            String targetId = null;
            String targetType = null;
            String bizType = null;
            JSONObject args = (JSONObject) context.args;
            if(args.containsKey("targetId")){
                targetId = args.getString("targetId");
            }
            if(args.containsKey("targetType")){
                targetType = args.getString("targetType");
            }
            if(args.containsKey("bizType")){
                bizType = args.getString("bizType");
            }
            // All three values must be non-empty. A missing key stays null and fails
            // TextUtils.isEmpty, which leads to the "param error" reply.
            if(!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(targetType) && !TextUtils.isEmpty(bizType)){
                // The mapped dataSourceType, together with the current identifier, selects which
                // DataSDKService instance handles the request.
                CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                ProfileParam param = new ProfileParam(Target.obtain(targetType, targetId));
                param.setBizType(bizType);
                // The request is a one-element list built from the single param, so at most one
                // profile is expected back.
                GlobalContainer.getInstance().
                        get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType).
                        getProfileService().
                        listProfile(Arrays.asList(new ProfileParam[]{param}), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                    @Override
                    public void onData(Result<List<Profile>> data) {
                        JSONObject jsonObject = new JSONObject();
                        // A null result, a null list or an empty list all answer "data empty".
                        // Otherwise only the first Profile is put under "data".
                        if(data != null && data.getData() != null && data.getData().size() > 0){
                            jsonObject.put("data", data.getData().get(0));
                        }else{
                            jsonObject.put("error", "data empty");
                        }
                        context.callback.onSuccess(context, jsonObject);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object postData) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", errorMsg);
                        context.callback.onSuccess(context, jsonObject);
                    }
                });
            }else{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "param error");
                context.callback.onSuccess(context, jsonObject);
            }
        }
    }


}
