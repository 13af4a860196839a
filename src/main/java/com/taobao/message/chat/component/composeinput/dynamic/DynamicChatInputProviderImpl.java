/*
 * Supplies the chat input items, split into input-bar items and extend-panel items, from
 * ChatInputConfigService, and caches the full list after the first non-empty load. The config
 * lookup is keyed by business type, a subtype, and the input interface taken from the chat
 * component. For group conversations (entity type "G") with a group member service, the listener
 * overload first fetches the current user's membership to set the subtype, then reports both
 * lists. Otherwise it reports them at once. setMessageFlowWithInputOpenComponent supplies the
 * input interface and pushes the send-button recovery item; lists loaded before it is called get a
 * null interface.
 */
package com.taobao.message.chat.component.composeinput.dynamic;

import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.api.component.chat.IMessageFlowWithInputOpenComponent;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.component.chatinput.model.ChatInputItemVO;
import com.taobao.message.chat.component.chatinput.view.IChatInputView;
import com.taobao.message.chat.component.composeinput.ChatComponent;
import com.taobao.message.chat.component.composeinput.config.ChatInputConfigService;
import com.taobao.message.chat.component.composeinput.config.ChatInputProvider;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicChatInputProviderImpl implements ChatInputProvider {
    private static final String TAG = "DynamicChatInputProvide";
    private ChatInputConfigService chatInputConfigService;
    /**
     * Full configured item list shared by both getters. It is reloaded only while null or empty,
     * so once it is non-empty it is reused even if mSubType changes afterwards.
     */
    private List<ChatInputItemVO> allChatInputItemVO;
    private InputContract.IInput chatInputOpenComponent;
    private IMessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent;
    private int mBizType;
    private String mIdentity;
    private int mStatus;
    private String mEntityType;
    private Target mTarget;
    /**
     * Subtype passed to the config lookup. It is null until a group member fetch succeeds, and is
     * forced to "-2" when status is 2.
     */
    private String mSubType;
    private IGroupMemberServiceFacade groupMemberServiceFacade;

    public DynamicChatInputProviderImpl(int bizType,String identity, int status,String entityType,Target target,IGroupMemberServiceFacade telGroupMemberService) {
        this.mBizType = bizType;
        this.mStatus = status;
        this.mIdentity = identity;
        this.mEntityType = entityType;
        this.mTarget = target;
        this.groupMemberServiceFacade = telGroupMemberService;
        // May be null if the container has no instance; only the setter and the success and
        // non-group paths below check it before use.
        chatInputConfigService = DelayInitContainer.getInstance().get(ChatInputConfigService.class);
    }

    public void setMessageFlowWithInputOpenComponent(IMessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent) {
        this.messageFlowWithInputOpenComponent = messageFlowWithInputOpenComponent;
        // The cast requires the passed component to be a ChatComponent; its input interface
        // becomes the first argument of every config lookup.
        chatInputOpenComponent = ((ChatComponent)messageFlowWithInputOpenComponent).getInputInterface();
        if(chatInputConfigService!=null) {
            messageFlowWithInputOpenComponent.setAddChatInputItemVO(chatInputConfigService.getSendButtonRecoverItem());
        }
    }

    @Override
    public List<ChatInputItemVO> getChatInputItemList() {
        // An empty result is not kept as final: the next call to either getter tries the lookup
        // again.
        if(allChatInputItemVO==null||allChatInputItemVO.size()==0){
            allChatInputItemVO = chatInputConfigService.get(chatInputOpenComponent,mBizType,mSubType);
        }
        List<ChatInputItemVO> inputList = allChatInputItemVO;
        List<ChatInputItemVO> vos = new ArrayList<ChatInputItemVO>();
        for (ChatInputItemVO vo:inputList) {
            // Keeps every item not placed in PANEL, so this getter and getChatExtendPanelItemList
            // split the cached list with no overlap.
            if(vo.position!= IChatInputView.ChatInputPosition.PANEL){
                vos.add(vo);
            }
        }
        return vos;
    }

    @Override
    public List<ChatInputItemVO> getChatExtendPanelItemList() {
        if(allChatInputItemVO==null||allChatInputItemVO.size()==0){
            allChatInputItemVO = chatInputConfigService.get(chatInputOpenComponent,mBizType,mSubType);
        }
        List<ChatInputItemVO> inputList = allChatInputItemVO;
        List<ChatInputItemVO> vos = new ArrayList<ChatInputItemVO>();
        for (ChatInputItemVO vo:inputList) {
            if(vo.position==IChatInputView.ChatInputPosition.PANEL){
                vos.add(vo);
            }
        }
        return vos;
    }

    @Override
    public void getChatInputItemList(final IChatInputProviderListener listener) {
        // Only a group conversation with a member service takes the asynchronous path that
        // resolves the user's role first.
        if (groupMemberServiceFacade != null && TextUtils.equals(mEntityType,"G")) {


            // Asks for a single member, built from the user id of the account for mIdentity, so
            // only the current user's role is fetched.
            List<Target> targetArray = Arrays.asList(
                    Target.obtain("3", AccountContainer.getUserId(mIdentity)));
            groupMemberServiceFacade.listGroupMembersWithMemberIds(mTarget, targetArray,
                    FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {
                        @Override
                        public void onData(List<GroupMember> groupMembers) {
                            if (groupMembers == null || groupMembers.isEmpty()) {
                                // Routing an empty result to onError means the listener still
                                // receives lists, built with whatever subtype is already set.
                                this.onError("0", "groupMembers == null || groupMembers.isEmpty()", null);
                            } else {
                                GroupMember groupMember = groupMembers.get(0);
                                if (groupMember == null) {
                                    this.onError("0", "groupMember == null", null);
                                    return;
                                }
                                // The group role becomes the config subtype. For example, with
                                // mStatus 2 any role is replaced by "-2".
                                mSubType = groupMember.getGroupRole();
                                if(mStatus==2){
                                    mSubType = "-2";
                                }
                                // Lists are built only after the subtype is set. An earlier
                                // non-empty load is still reused from the cache.
                                listener.onLoad(getChatInputItemList(),getChatExtendPanelItemList());
                                if(messageFlowWithInputOpenComponent!=null) {
                                    messageFlowWithInputOpenComponent.setAddChatInputItemVO(chatInputConfigService.getSendButtonRecoverItem());
                                }
                            }

                        }

                        @Override
                        public void onComplete() {
                            MessageLog.d(TAG,"listGroupMembersWithTargets onComplete  ");

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            // On failure the listener still gets lists, built with the current
                            // subtype. Unlike the success path, the send-button recovery item is
                            // not pushed here.
                            listener.onLoad(getChatInputItemList(),getChatExtendPanelItemList());
                            MessageLog.e(TAG,"listGroupMembersWithTargets onError  ");
                        }
                    });

        } else {
            // Non-group path: lists are built with mSubType still unset unless an earlier fetch
            // set it.
            listener.onLoad(getChatInputItemList(),getChatExtendPanelItemList());
            if(messageFlowWithInputOpenComponent!=null) {
                messageFlowWithInputOpenComponent.setAddChatInputItemVO(chatInputConfigService.getSendButtonRecoverItem());
            }
        }
    }
}
