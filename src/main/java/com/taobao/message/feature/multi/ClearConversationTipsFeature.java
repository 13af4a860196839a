/*
 * Clears the chat's remind info through UpdateConversationHelper at two points: 1.5 s after mount,
 * and again on unmount. For "PU" entity types it also looks up the "UU" conversation with the same
 * target and bizType and clears that one's reminders. The lookup's callbacks share the
 * mConversation field: onData stores the first result and onComplete clears it.
 */
package com.taobao.message.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.UpdateConversationHelper;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.message.kit.util.MessageLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ExportExtension
public class ClearConversationTipsFeature extends ChatBizFeature {
    private static final String TAG = "ClearConversationTipsFeature";

    public static final String NAME = "extension.message.chat.clearConvTip";
    /**
     * Holds the UU conversation found by the lookup. It is written in onData and read in
     * onComplete.
     */
    private Conversation mConversation;

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // Runs 1500 ms after mount, not at mount time. The later unmount call clears the current
        // conversation again.
        UIHandler.postDelayed(() -> {
            clearRemindInfo(mParam.getString("conversation_code"));
            IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(mIdentity, mDataSource);
            // A null data service or a non-"PU" entity type skips the UU lookup. Only the current
            // conversation is then cleared.
            if ("PU".equals(mEntityType) && dataService != null) {
                // 同时清理同一目标下 UU 会话的提醒信息
                dataService.getConversationService().listConversationByIdentifiers(
                    Arrays.asList(new ConversationIdentifier(mTarget, String.valueOf(mBizType), "UU")), null, new DataCallback<List<Conversation>>() {
                        @Override
                        public void onData(List<Conversation> data) {
                            if (data != null && data.size() > 0) {
                                // Only the first match is used, even if several UU conversations
                                // come back.
                                mConversation = data.get(0);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // If onData got no results, mConversation stays null and nothing more
                            // is cleared. On error, onComplete is not relied on, and the failure
                            // is only logged.
                            if (mConversation != null) {
                                clearRemindInfo(mConversation.getConversationCode());
                            }
                        }

                        @Override
                        public void onError(String code, String info, Object extra) {
                            MessageLog.e(TAG, "list UU conv:" + code + ", " + info);
                        }
                    });
            }
        }, 1500);
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // Unmount clears only the current conversation code, not the UU one.
        clearRemindInfo(mParam.getString("conversation_code"));
    }

    final void clearRemindInfo(String conversationCode) {
        // A null or empty code, or a missing data service, makes this a silent no-op.
        if (TextUtils.isEmpty(conversationCode)) {
            return;
        }
        IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(mIdentity, mDataSource);
        if (dataService == null) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        // The extra map tells the update not to compose data, via needComposeData=false.
        extra.put("needComposeData", false);
        Map<String, Object> compose = new HashMap<>();
        // The compose map resets gbcShowTime, customType and customModifyTime to -1 and
        // customIndividuation to an empty string.
        compose.put("gbcShowTime", -1);
        compose.put("customType", -1);
        compose.put("customModifyTime", -1);
        compose.put("customIndividuation", "");
        UpdateConversationHelper.clearConversationRemindInfo(dataService.getConversationService(), conversationCode, compose, extra, null);
    }
}
