// Stand-in for com.taobao.message.chatbiz.chatinput.DynamicChatInputProviderImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The chat page's input items on the older SDK's types, as DynamicInputFeature registers them: the items of the chat's bizType from ChatInputConfigService, split into the input bar's and the extension panel's.
package com.taobao.message.chatbiz.chatinput;

import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.component.composeinput.config.ChatInputConfigService;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.config.ChatInputProvider;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat page's input items on the older SDK's types, as DynamicInputFeature registers them: the
 * items of the chat's bizType from ChatInputConfigService, split into the input bar's and the
 * extension panel's. In a group chat ("G") the signed-in user's group role is looked up first and
 * chooses the role's item set, as the provider under the newer types
 * (chat.component.composeinput.dynamic) does.
 */
public class DynamicChatInputProviderImpl implements ChatInputProvider {
    private static final String TAG = "DynamicChatInputProvide";

    private final ChatInputConfigService chatInputConfigService;
    private final int mBizType;
    private final String mDataSource;
    private final String mEntityType;
    private final Target mTarget;
    private final GroupService mGroupService;
    private MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent;
    private List<ChatInputItemVO> allChatInputItemVO;
    /** The user's group role once it is known; it picks the role's item set. */
    private String mSubType;

    public DynamicChatInputProviderImpl(int bizType, String dataSource, String entityType, Target target, GroupService groupService) {
        this.mBizType = bizType;
        this.mDataSource = dataSource;
        this.mEntityType = entityType;
        this.mTarget = target;
        this.mGroupService = groupService;
        chatInputConfigService = DelayInitContainer.getInstance().get(ChatInputConfigService.class);
    }

    public void setMessageFlowWithInputOpenComponent(MessageFlowWithInputOpenComponent component) {
        this.messageFlowWithInputOpenComponent = component;
    }

    private List<ChatInputItemVO> allItems() {
        if (allChatInputItemVO == null || allChatInputItemVO.isEmpty()) {
            if (chatInputConfigService == null) {
                return Collections.emptyList();
            }
            ChatInputConfig.IConfigUpdater updater = null;
            if (messageFlowWithInputOpenComponent != null) {
                InputContract.IInput input = messageFlowWithInputOpenComponent.getInputInterface();
                if (input instanceof ChatInputConfig.IConfigUpdater) {
                    updater = (ChatInputConfig.IConfigUpdater) input;
                }
            }
            allChatInputItemVO = chatInputConfigService.get(updater, mBizType, mSubType);
        }
        return allChatInputItemVO == null ? Collections.<ChatInputItemVO>emptyList() : allChatInputItemVO;
    }

    @Override
    public List<ChatInputItemVO> getChatInputItemList() {
        List<ChatInputItemVO> vos = new ArrayList<>();
        for (ChatInputItemVO vo : allItems()) {
            if (vo.position != IChatInputView.ChatInputPosition.PANEL) {
                vos.add(vo);
            }
        }
        return vos;
    }

    @Override
    public List<ChatInputItemVO> getChatExtendPanelItemList() {
        List<ChatInputItemVO> vos = new ArrayList<>();
        for (ChatInputItemVO vo : allItems()) {
            if (vo.position == IChatInputView.ChatInputPosition.PANEL) {
                vos.add(vo);
            }
        }
        return vos;
    }

    @Override
    public void getChatInputItemList(final IChatInputProviderListener listener) {
        if (mGroupService == null || !TextUtils.equals(mEntityType, "G")) {
            listener.onLoad(getChatInputItemList(), getChatExtendPanelItemList());
            return;
        }
        List<Target> self = Collections.singletonList(
                Target.obtain("3", AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier())));
        mGroupService.listGroupMembersWithTargets(mTarget, self, FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                new DataCallback<Result<List<GroupMember>>>() {
                    @Override
                    public void onData(Result<List<GroupMember>> result) {
                        List<GroupMember> members = result == null ? null : result.getData();
                        if (members == null || members.isEmpty() || members.get(0) == null) {
                            onError("0", "no group member of the user", null);
                            return;
                        }
                        mSubType = members.get(0).getGroupRole();
                        allChatInputItemVO = null;
                        listener.onLoad(getChatInputItemList(), getChatExtendPanelItemList());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object extra) {
                        // Without the role the chat's default items load.
                        MessageLog.e(TAG, "listGroupMembersWithTargets " + mDataSource + " " + errorCode + " " + errorMsg);
                        listener.onLoad(getChatInputItemList(), getChatExtendPanelItemList());
                    }
                });
    }
}
