/*
 * Looks up the profile for one target through the DataSDKService of the given account and writes
 * the first result into the caller's one-element array, which serves as an out-parameter.
 */
package com.taobao.message.helper;

import android.text.TextUtils;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.List;

public class ProfileHelper {

    /**
     * 尝试同步获取Profile
     */
    public static void tryGetProfile(String target, final Profile[] profile,String accountType,String accountId){
        // An empty or null target returns at once and leaves profile untouched.
        if(TextUtils.isEmpty(target)){
            return;
        }
        Target target1= Target.obtain(target);
        ProfileParam param=new ProfileParam(target1);
        // Local data is used when present and fetched remotely otherwise; the array is filled
        // inside onData, so the caller sees a value only after that callback has run.
        GlobalContainer.getInstance().get(DataSDKService.class, accountType, accountId)
                .getProfileService().listProfile(Arrays.asList(param), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
            @Override
            public void onData(Result<List<Profile>> data) {
                // Null or empty results, and any error, leave profile[0] as it was.
                if(data!=null&&data.getData()!=null&&data.getData().size()>0){
                    profile[0] = data.getData().get(0);
                }
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(String errorCode, String errorMsg, Object arg) {
            }
        });
    }
}
