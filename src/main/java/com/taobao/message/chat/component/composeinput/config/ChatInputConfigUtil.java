/*
 * Stores per-conversation "new" badge flags for chat input tool items in the alimp_input_config
 * shared preferences, and resolves the current user's group role key. Flag keys join a
 * conversation code to an item's action name or tip URL. The show methods read these flags and the
 * clear methods write false, so a cleared badge stays hidden. updateConfig applies the flags to a
 * config's items and lifts panel badges onto the plus item.
 */
package com.taobao.message.chat.component.composeinput.config;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public class ChatInputConfigUtil {
    private static final String TAG = "ChatInputConfigUtil";
    public static final String INPUT_CONFIG_SP = "alimp_input_config";

    /**
     * Returns the stored flag, or the item's own showNewTip when nothing was saved under this key;
     * for example, code "c1" with action "plus" reads key "c1plus".
     */
    public static boolean showItemNewTip(String conversationCode, ChatInputItemVO itemVO) {
        return SharedPreferencesUtil.getBooleanSharedPreference(INPUT_CONFIG_SP, conversationCode + itemVO.actionName, itemVO.showNewTip);
    }

    /**
     * With no tip URL there is no GIF badge; otherwise the badge shows until a false flag is
     * stored under the code joined to the URL.
     */
    public static boolean showItemNewTipUrl(String conversationCode, ChatInputItemVO itemVO) {
        if (TextUtils.isEmpty(itemVO.newTipUrl)) {
            return false;
        }
        return SharedPreferencesUtil.getBooleanSharedPreference(INPUT_CONFIG_SP, conversationCode + itemVO.newTipUrl, true);
    }

    /**
     * Persists false, so showItemNewTip reports false for this item in this conversation from then
     * on; the in-memory showNewTip is left unchanged.
     */
    public static void clearItemNew(String conversationCode, ChatInputItemVO itemVO) {
        SharedPreferencesUtil.addBooleanSharedPreference(INPUT_CONFIG_SP, conversationCode + itemVO.actionName, false);
    }

    /**
     * The in-memory GIF flag is cleared even when there is no URL, but a persisted false is
     * written only for a non-empty URL.
     */
    public static void clearItemNewTipUrl(String conversationCode, ChatInputItemVO itemVO) {
        itemVO.showNewTipGif = false;
        if (!TextUtils.isEmpty(itemVO.newTipUrl)) {
            SharedPreferencesUtil.addBooleanSharedPreference(INPUT_CONFIG_SP, conversationCode + itemVO.newTipUrl, false);
        }
    }

    // Emits "role_<groupRole>" for the current user in a group conversation, otherwise "role_-1"
    public static Observable<String> parseRoleKey(String identifier, String type, Target target) {
        // Only type "G" triggers a lookup; a missing facade or group member service also falls
        // through to the default key rather than producing an error.
        if ("G".equals(type)) {
            IDataSDKServiceFacade dataSDKServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, "im_cc");
            if (dataSDKServiceFacade != null) {
                IGroupMemberServiceFacade groupMemberService = dataSDKServiceFacade.getGroupMemberService();

                if (groupMemberService != null) {

                    // The lookup asks only for the current user's member record, addressed as a
                    // type "3" target built from the account's user id.
                    return PureObservable.create(observableEmitter -> {
                        groupMemberService.listGroupMembersWithMemberIds(target, Arrays.asList(
                                Target.obtain("3", AccountContainer.getUserId(identifier)))
                                , FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {
                                    @Override
                                    public void onData(List<GroupMember> groupMembers) {
                                        // An empty result or a null first member is routed through
                                        // this callback's onError, so the Observable fails instead
                                        // of emitting the default role.
                                        if (groupMembers == null || groupMembers.isEmpty()) {
                                            onError("0", "groupMembers == null || groupMembers.isEmpty()", null);
                                        } else {
                                            GroupMember groupMember = groupMembers.get(0);
                                            if (groupMember != null) {
                                                observableEmitter.onNext("role_" + groupMember.getGroupRole());
                                                observableEmitter.onComplete();
                                            } else {
                                                onError("0", "groupMember == null", null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        MessageLog.d(TAG, "listGroupMembersWithTargets onComplete  ");
                                    }

                                    @Override
                                    public void onError(String s, String s1, Object o) {
                                        MessageLog.e(TAG, "listGroupMembersWithTargets onError  ");
                                        // The SDK's error code and message are dropped;
                                        // subscribers only see a generic RuntimeException.
                                        observableEmitter.onError(new RuntimeException("listGroupMembersWithTargets onError"));
                                    }
                                });
                    });
                }
            }
        }
        return Observable.just("role_-1");
    }

    /**
     * Mutates the config's items in place, and uses the identifier as the conversation code in
     * every flag key.
     */
    public static void updateConfig(String identifier, ChatInputConfig config) {
        if (config == null) {
            return;
        }
        List<ChatInputItemVO> itemVOList = config.getInputToolArray();
        ChatInputItemVO plusItemVO = null;
        boolean showPlusNewTip = false;
        for (ChatInputItemVO itemVO : itemVOList) {
            if ("plus".equals(itemVO.actionName)) {
                plusItemVO = itemVO;
            }
            itemVO.showNewTip = showItemNewTip(identifier, itemVO);
            itemVO.showNewTipGif = showItemNewTipUrl(identifier, itemVO);
            // Plus shows a badge if any panel item does: panel tips of false and true make plus
            // true.
            if (itemVO.position == IChatInputView.ChatInputPosition.PANEL) {
                showPlusNewTip = showPlusNewTip || itemVO.showNewTip;
            }
        }
        // This overwrites the plus item's own stored flag read in the loop; if there is no plus
        // item, the panel result is dropped.
        if (plusItemVO != null) {
            plusItemVO.showNewTip = showPlusNewTip;
        }
    }

}
