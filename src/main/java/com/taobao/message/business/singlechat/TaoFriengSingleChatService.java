/*
 * Gives single-chat screens three actions against the data SDK instance found in GlobalContainer
 * by identity and "im_cc": clearing a chat's messages after the user confirms, reading whether
 * reminders are on, and changing the reminder switch. The first two wrap SDK callbacks and relay
 * data, completion and error to the caller's optional callback, turning results into a Boolean.
 * The third hands the callback straight to the SDK. No state is kept between calls.
 */
package com.taobao.message.business.singlechat;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.Arrays;
import java.util.List;

/**
 * 单聊相关功能：清空消息、获取及修改会话提醒开关
 */
public class TaoFriengSingleChatService {

    private static final String TAG = "TaoFriengSingleChatService";

    /**
     * 弹框确认后清空与 target 的单聊消息
     */
    public static void clearMessage(final String identity, final Target target, final DataCallback<Boolean> callback) {
        // The dialog is built on the application context from Env rather than on an Activity. All
        // deletion work happens only in the positive-button callback, so choosing cancel does
        // nothing and the caller's callback is never invoked.
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(Env.getApplication()).
                content(R.string.clear_all_msg).positiveText(R.string.want_clear).negativeText(R.string.want_cancel)
                .positiveType(TBButtonType.ALERT).negativeType(TBButtonType.NORMAL)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog materialDialog, DialogAction dialogAction) {
                        // Deletes by a single ConversationIdentifier built from target with type
                        // "U". The returned List<Boolean> is not inspected, so any onData from the
                        // SDK is reported to the caller as true.
                        GlobalContainer.getInstance().get(DataSDKService.class, identity, "im_cc").
                                getMessageService().deleteMessageByTarget(Arrays.asList(ConversationIdentifier.obtain(target, "U")),
                                null, new DataCallback<List<Boolean>>() {
                                    @Override
                                    public void onData(List<Boolean> booleans) {
                                        MessageLog.e(TAG, "clearMessage success");
                                        if (callback != null) {
                                            callback.onData(true);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        if (callback != null) {
                                            callback.onComplete();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg, Object o) {
                                        MessageLog.e(TAG, "clearMessage onError");
                                        if (callback != null) {
                                            callback.onError(errorCode, errorMsg, o);
                                        }
                                    }
                                });
                    }
                }).onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which) {
                        //nothing
                    }
                }).build();
        // Touching outside the dialog will not dismiss it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     *  判断当前回话是否为允许会话提醒，remindType 为 0 或查不到会话时视为开启
     * @param conversationIdentifier
     * @param callback
     * */
    public static void getRemaindType(String identity,ConversationIdentifier conversationIdentifier, final DataCallback<Boolean> callback) {
        // FORCE_LOCAL reads only the local store, so a conversation that is not cached locally
        // gives an empty result and the switch is reported as on.
        GlobalContainer.getInstance().get(DataSDKService.class, identity, "im_cc").
                getConversationService().listConversationByTargets(Arrays.asList(conversationIdentifier), FetchStrategy.FORCE_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> listResult) {
                // Starts as open, and only a found, non-null first conversation can turn it off.
                // For example, a remindType of 0 gives true, any other value gives false, and an
                // empty list gives true.
                boolean isOpen = true;
                if (listResult != null && listResult.getData() != null && listResult.getData().size() > 0) {
                    // Only the first conversation is read, since a single identifier was
                    // requested.
                    Conversation conversation = listResult.getData().get(0);
                    if (conversation != null) {
                        isOpen = conversation.getRemindType() == 0;
                    }
                }
                if (callback != null) {
                    callback.onData(isOpen);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String s, String s1, Object o) {
                if (callback != null) {
                    callback.onError(s, s1, o);
                }
            }
        });
    }
    /**
     * @param conversationIdentifier
     * 修改会话提醒开关
     * */
    public static void modifyConversationRemindSwt(String identity, ConversationIdentifier conversationIdentifier, int swt, DataCallback<Boolean> callback) {
        // Uses DataSDKExtService, a different service type from the other two methods, under the
        // same identity and "im_cc". The swt value and the callback are passed through unchanged,
        // so what the value means and what the callback receives are decided by that service.
        GlobalContainer.getInstance().get(DataSDKExtService.class, identity, "im_cc").
                getConversationExtService().modifyConversationRemindSwt(conversationIdentifier, swt, callback);
    }
}
