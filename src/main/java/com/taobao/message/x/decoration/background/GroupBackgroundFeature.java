/*
 * Sets a group chat's background when a chat component mounts. Only for entity type "G", it
 * fetches the group record for the current target and reads a JSON config from the group's ext
 * info. If the current time falls inside the config's start–end window, it waits for the
 * background component and passes it the configured URLs. Every subscription is added to
 * mDisposables.
 */
package com.taobao.message.x.decoration.background;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.rx.service.RxGroupService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundContract;

import java.util.Collections;
import java.util.List;

@ExportExtension
public class GroupBackgroundFeature extends ChatBizFeature {

    private static final String TAG = "GroupBackgroundFeature";

    @RxService(dataSource = "im_cc")
    public RxGroupService mRxGroupService;

    private static final String KEY_GROUP_BACKGROUND = "amp_background";

    @NonNull
    @Override
    public String getName() {
        return "extension.message.chat.groupBackground";
    }

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // The service field must be filled here, before the query below dereferences it.
        InjectHelper.injectService(this, mIdentity);
        // Any entity type other than "G" leaves the background untouched.
        if (!TextUtils.equals("G", mEntityType)) {
            return;
        }
        // Queries exactly one target, and the result is delivered on the main thread.
        mDisposables.add(mRxGroupService.listGroupWithTargets(Collections.singletonList(Target.obtain(mTarget.getTargetId())), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL)
            .observeOn(MainThreadScheduler.create())
            .subscribe(result -> {
                List<Group> groups = result == null ? null : result.getData();
                // Results that are null, empty or hold several groups are all ignored.
                if (null != groups && groups.size() == 1) {
                    Group group = groups.get(0);
                    if (null != group && null != group.getExtInfo()
                        && group.getExtInfo().containsKey(KEY_GROUP_BACKGROUND)) {
                        JSONObject jsonObject = JSON.parseObject(group.getExtInfo().get(KEY_GROUP_BACKGROUND));
                        setGroupBackground(jsonObject);
                    }
                }
            }, throwable -> {
                // errors are ignored
            }));
    }

    private void setGroupBackground(JSONObject jsonObject) {
        if (null != jsonObject) {
            // getLongValue yields 0 for a missing key, so a config without "end" never passes the
            // time check.
            long start = jsonObject.getLongValue("start");
            long end = jsonObject.getLongValue("end");
            String url = jsonObject.getString("url");
            String rbUrl = jsonObject.getString("rbUrl");
            long curTime = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
            // Both bounds are strict: with start=100 and end=200, curTime=150 applies the
            // background, while curTime=100 or curTime=200 does not.
            if (start < curTime && end > curTime) {
                // The cast assumes the mounted component is a group. Only emissions that implement
                // the background contract reach the subscriber, and each one gets the URLs.
                mDisposables.add(((AbsComponentGroup<?>) mComponent).observeComponentByName(
                    "MPChatBackgroundComponent").ofType(
                    MPChatBackgroundContract.Interface.class)
                    .subscribe(i -> {
                        i.setBackground(url, rbUrl, null);
                    }, throwable -> {
                        // Failures here are logged, whereas fetch failures above are silently
                        // dropped.
                        MessageLog.e(TAG, throwable.toString());
                    }));
            }
        }
    }
}
