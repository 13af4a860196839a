/*
 * Handles back presses and header left clicks in a chat screen. The first press exits multi-choice
 * mode if it is on; otherwise it may show a one-time dialog offering to move the conversation out
 * of its account or group assistant. componentWillMount stores the chat component, and both
 * handleEvent (bubbling events) and onReceive (notify events) run the same check.
 * assistTagAlertTips decides whether to show the dialog, alertTips builds it, and hasShow and
 * markHasShow keep a JSON array of conversation codes in shared preferences so the dialog is
 * offered once per conversation.
 */
package com.taobao.message.feature.helper.assist;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.message.chat.api.component.chat.ChatContract.IChat;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.statistic.CT;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import io.reactivex.disposables.CompositeDisposable;

import app.media.ResultConsumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@ExportExtension
public class BackPressFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.BackPressFeature";
    private static final String TAG = "BackPressFeature";
    /**
     * The L on the last factor makes the product a long: 90 days is 7,776,000,000 ms, which is too
     * big for an int. 60 days is 5,184,000,000 ms. Each value is only a default; config keys can
     * replace it.
     */
    private static final long TIME_GROUP = 90 * 24 * 60 * 60 * 1000L;//90 days
    private static final long TIME_IMBA = 60 * 24 * 60 * 60 * 1000L;//60 days
    public static final String KEY_IMBA_ASSISTANT = "fold_imba_assistant";
    public static final String KEY_GROUP_ASSISTANT = "fold_group_assistant";
    /**
     * Stays null until the subscription in componentWillMount delivers the component, so every use
     * checks it for null first.
     */
    private IChat mMessageFlowWithInputOpenComponent;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup group) {
        super.componentWillMount(group);
        // The subscription is added to mDisposable so that componentWillUnmount can dispose of it
        // together with any others.
        mDisposable.add(observeComponentById("DefaultChatComponent", IChat.class).subscribe(new ResultConsumer<IChat>() {
            @Override
            public void accept(IChat o) throws Exception {
                mMessageFlowWithInputOpenComponent = o;
            }
        }));
    }

    /**
     * 返回键或标题栏左侧点击时，先退出多选模式，否则尝试弹出移出助手的提示
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        if (bubbleEvent != null && !TextUtils.isEmpty(bubbleEvent.name)) {

            if (TextUtils.equals(bubbleEvent.name, "event.base.container.onBackPress")
                    || TextUtils.equals(bubbleEvent.name, "event.header.left.click")) {
                // Leaving multi-choice mode uses up this press, so the assistant dialog can only
                // appear on a later press.
                if (mMessageFlowWithInputOpenComponent != null && mMessageFlowWithInputOpenComponent.getMessageFlowInterface() != null
                        && mMessageFlowWithInputOpenComponent.getMessageFlowInterface().isMultiChoiceMode()) {
                    mMessageFlowWithInputOpenComponent.getMessageFlowInterface().enterMultiChoiceMode(false);
                    return true;
                }
                // Returning true marks the event as handled once the dialog is shown. A false
                // result falls through to the parent class.
                boolean ret = assistTagAlertTips();
                if (ret) {
                    return ret;
                }
            }
            return super.handleEvent(bubbleEvent);
        } else {
            return super.handleEvent(bubbleEvent);
        }
    }

    /**
     * Each put is in one try block, so if a lookup throws partway, the map keeps the entries added
     * before it and the error is only logged.
     */
    private Map buildUTArgs() {
        Map map = new HashMap();
        try {
            map.put("bizType", String.valueOf(mBizType));
            String groupId = mConversation.getConversationIdentifier().getTarget().getTargetId();
            map.put("groupId", groupId);
            String conversationId = mConversation.getConversationCode();
            map.put("conversationId", conversationId);
            map.put("targetId", mTarget.getTargetId());

        } catch (Exception e) {
            MessageLog.e(TAG, MessageLog.getStackTrace(e));
        }

        return map;
    }

    private void alertTips() {
        String content = "";
        // For any data source other than "imba", the text about a group is used.
        if (mDataSource.equalsIgnoreCase("imba")) {
            content = "是否将号移出号助手";
        } else {
            content = "是否将群移出群助手";
        }
        TBMaterialDialog tbMaterialDialog = new TBMaterialDialog.Builder(mContext).content(content)
                .positiveText("确认").positiveType(TBButtonType.NORMAL)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        // Confirming tags the conversation with "0" through AssistService, shows a
                        // toast and closes the screen. It does not call markHasShow.
                        UTWrapper.recordClick(mContext, CT.Button, "ChatWindow_ReleaseHint_Yes", mBizType + "", buildUTArgs());
                        AssistService.doAssistConversationTag(mDataSource, Collections.singleton(mConversation.getConversationCode()), "0");
                        Toast.makeText(mContext, "会话已经从助手中移动到消息首页", Toast.LENGTH_SHORT).show();
                        mContext.finish();
                    }
                }).negativeText("取消").negativeType(TBButtonType.NORMAL)
                .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NotNull TBMaterialDialog dialog, DialogAction which) {
                        // Cancelling closes the screen and records the conversation with
                        // markHasShow, so the dialog is not offered again for it.
                        UTWrapper.recordClick(mContext, CT.Button, "ChatWindow_ReleaseHint_No", mBizType + "", buildUTArgs());
                        mContext.finish();
                        markHasShow();
                    }
                }).build();
        // Closing the dialog with back or an outside touch runs neither callback, so nothing is
        // recorded and the screen stays open.
        tbMaterialDialog.setCancelable(true);
        tbMaterialDialog.setCanceledOnTouchOutside(true);
        tbMaterialDialog.show();
        UTWrapper.recordExpose(mContext, "ChatWindow_ReleaseHintShow", mBizType + "", buildUTArgs());

        // The stored config code is cleared off the main thread as soon as the dialog is shown,
        // whichever button is pressed later.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                //清空进入聊天前保存的业务配置码
                SharedPreferencesUtil.addStringSharedPreference("KEY_BIZ_CONFIG_CODE_BEFORE_NAV_CHAT", "");
            }
        });
    }

    /**
     * Runs on a background thread as a read, append and write. A duplicate code may be appended;
     * contains in hasShow still finds it.
     */
    private void markHasShow() {
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                String hasShowSig = SharedPreferencesUtil.getStringSharedPreference("markHasShowAlertAssistTips");
                try {
                    JSONArray idArray;
                    if (TextUtils.isEmpty(hasShowSig)) {
                        idArray = new JSONArray();
                    } else {
                        // If parsing returns null, a new array is used. If parsing throws, the
                        // catch block skips the write, so the stored value stays as it was.
                        idArray = JSON.parseArray(hasShowSig);
                        if (idArray == null) {
                            idArray = new JSONArray();
                        }
                    }
                    idArray.add(mConversation.getConversationCode());

                    SharedPreferencesUtil.addStringSharedPreference("markHasShowAlertAssistTips", JSON.toJSONString(idArray));
                } catch (Exception e) {
                    MessageLog.e("BaseRunnable", MessageLog.getStackTrace(e));
                }
            }
        });
    }

    /**
     * Reads shared preferences on the calling thread. An empty value, a null parse result or text
     * that will not parse all give false.
     */
    private boolean hasShow() {
        boolean result = false;
        String hasShowSig = SharedPreferencesUtil.getStringSharedPreference("markHasShowAlertAssistTips");
        if (TextUtils.isEmpty(hasShowSig)) {
            return result;
        }
        try {
            JSONArray idArray = JSON.parseArray(hasShowSig);
            if (idArray != null) {
                result = idArray.contains(mConversation.getConversationCode());
            }
            return result;
        } catch (Exception e) {
            // stored value is not a valid array; treat as not shown
        }
        return result;
    }


    /**
     * 回退从助手中移出去
     */
    private boolean assistTagAlertTips() {
        //判断是否开启号助手和群助手退回机制开关
        String assistTagAlertTipsInChat = ConfigManager.getInstance()
                .getConfigCenter().getBusinessConfig("assistTagAlertTipsInChat", "true");
        // The switch defaults to "true", so the dialog check stays on unless the config sets this
        // key to another value.
        if (!"true".equalsIgnoreCase(assistTagAlertTipsInChat)) {
            MessageLog.e(TAG, "assistTagAlertTipsInChat>>>>>>>>>>assistTagAlertTipsInChat===false");
            return false;
        }
        //如果已有提示过，无需再提示
        boolean hasShow = hasShow();
        // Once a conversation code is stored, every later press goes straight to normal back
        // handling.
        if (hasShow) {
            return false;
        }

        // The dialog is only offered when the screen was opened with a chatNavFrom value
        // containing "-ahelp" or "-ghelp".
        String assistantEnter = mParam.getString("chatNavFrom");
        MessageLog.d(TAG, "assistTagAlertTips>>>>>>>>>>chatNavFrom===" + assistantEnter);
        if (TextUtils.isEmpty(assistantEnter)) {
            return false;
        }
        if (!assistantEnter.contains("-ahelp") && !assistantEnter.contains("-ghelp")) {
            return false;
        }

        if (mConversation != null) {
            Map map = mConversation.getLocalExt();
            // Both keys must be in the local extension map; if either is missing, the method ends
            // with false.
            if (map != null && !map.isEmpty() && map.containsKey("convEnterTime2days") && map.containsKey("convEnterLastTime2days")) {
                long current = ValueUtil.getLong(map, "convEnterTime2days", 0);
                long last = ValueUtil.getLong(map, "convEnterLastTime2days", 0);
                MessageLog.d(TAG, ">>>>>>>>> current is " + current);
                MessageLog.d(TAG, ">>>>>>>>> last is " + last);

                // A value of "0" under "lf4" in the conversation extension stops the check.
                if (String.valueOf(mConversation.getExt().get("lf4")).equals("0")) {
                    return false;
                }


                // A zero or negative timestamp, or a last time later than the current time
                // (checked next), means there is no valid gap to measure.
                if (current <= 0 || last <= 0) {
                    return false;
                }

                if (current - last < 0) {
                    return false;
                }
                // Entity type "G" uses the group threshold; "P", "UU" and "PU" use the account
                // threshold. Any other type returns false.
                if ("G".equalsIgnoreCase(mConversation.getConversationIdentifier().getEntityType())) {
                    // Worked example: current 10,000,000,000 and last 9,000,000,000 give a gap of
                    // 1,000,000,000 ms, which is under 7,776,000,000, so the dialog shows. A gap
                    // of 8,000,000,000 gives false.
                    long tipsTimeGroup = Long.valueOf(ConfigManager.getInstance().getConfigCenter().getBusinessConfig("groupReverseAlertTime", String.valueOf(TIME_GROUP)));
                    if (current - last < tipsTimeGroup) {
                        MessageLog.d(TAG, ">>>>>>>>> tipsTimeGroup is " + tipsTimeGroup);
                        alertTips();
                        return true;
                    }
                } else if ("P".equalsIgnoreCase(mConversation.getConversationIdentifier().getEntityType())||"UU".equalsIgnoreCase(mConversation.getConversationIdentifier().getEntityType())||"PU".equalsIgnoreCase(mConversation.getConversationIdentifier().getEntityType())) {
                    long tipsTimeImba = Long.valueOf(ConfigManager.getInstance().getConfigCenter().getBusinessConfig("imbaReverseAlertTime", String.valueOf(TIME_IMBA)));
                    if (current - last < tipsTimeImba) {
                        MessageLog.d(TAG, ">>>>>>>>> tipsTimeImba is " + tipsTimeImba);
                        alertTips();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        // This is the notify-event path for back presses. A handled press is reported by setting
        // boolArg0 rather than by a return value.
        if (TextUtils.equals(event.name, "event.base.container.onBackPress")) {
            if (mMessageFlowWithInputOpenComponent != null && mMessageFlowWithInputOpenComponent.getMessageFlowInterface() != null
                    && mMessageFlowWithInputOpenComponent.getMessageFlowInterface().isMultiChoiceMode()) {
                mMessageFlowWithInputOpenComponent.getMessageFlowInterface().enterMultiChoiceMode(false);
                event.boolArg0 = true;
                return;
            }
            boolean ret = assistTagAlertTips();
            if (ret) {
                event.boolArg0 = true;
                return;
            }
        }
        // Reached for other event names and for unhandled back presses, so the parent class still
        // sees them.
        super.onReceive(event);
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // Disposing drops the chat-component subscription so it cannot set the field after
        // unmount.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
