/*
 * Adds @-mention handling to group chats by passing chat events on to a GroupAtHelper.
 * componentWillMount injects the member service, builds the helper once the "DefaultChatComponent"
 * arrives through a subscription, and in the background stores the first member returned for group
 * role "2" as mGroupOwner. handleEvent then sends text changes, avatar long-presses, quotes,
 * deletes, sends and add-owner requests to the helper. onReceive returns the result of activity
 * request 2004 to the same helper. Every path that calls the helper needs that subscription to
 * have fired first.
 */
package com.taobao.message.groupchat.groupat;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.rx.service.RxGroupMemberService;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.List;

import app.core.Consumer;
import app.media.SchedulerProvider;

@ExportExtension
public class GroupAtFeature extends ChatBizFeature {

    public static transient volatile IpChange $ipChange;
    private String TAG = "GroupAtFeature";

    /**
     * Returned by getName.
     */
    public static final String NAME = "extension.message.chat.groupAt";
    /**
     * Null until the DefaultChatComponent subscription runs. handleEvent and onReceive call it
     * without a null check, so it must exist before those paths are reached.
     */
    private GroupAtHelper groupAtHelper;
    /**
     * Kept only so that a head long-press can be ignored while the chat is in audio mode.
     */
    private ChatContract.IChat messageFlowWithInputOpenComponent;

    @RxService(dataSource = "im_cc")
    public RxGroupMemberService mRxGroupMemberService;

    /**
     * Set at most once, by the role "2" query. It stays null if the list is empty, its first entry
     * is null or has an empty target id, or the query fails. In those cases addAtGroupOwner does
     * nothing.
     */
    private GroupMember mGroupOwner;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup component) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V",
                    new Object[]{this, component});
            return;
        }

        super.componentWillMount(component);

        // Runs before the mRxGroupMemberService null check below, so the field is filled, if it
        // can be, before the member query depends on it.
        InjectHelper.injectService(this, mIdentity);

        // The chat component may appear only after mount, so the helper is built inside this
        // subscription. The same IChat instance is cast to AbsComponentGroup for the helper and
        // also kept as the interface for audio-mode checks.
        mDisposables.add(observeComponentById("DefaultChatComponent", ChatContract.IChat.class).subscribe(new Consumer<ChatContract.IChat>() {
            @Override
            public void accept(ChatContract.IChat messageFlowWithInputOpenComponent) throws Exception {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("lambda$componentWillMount$0.(Lcom/taobao/message/groupchat/groupat/GroupAtFeature;Lcom/taobao/message/chat/api/component/chat/ChatContract$IChat;)V",
                            new Object[]{GroupAtFeature.this, messageFlowWithInputOpenComponent});
                    return;
                }
                AbsComponentGroup chatComponent = (AbsComponentGroup) messageFlowWithInputOpenComponent;
                groupAtHelper = new GroupAtHelper(mContext, mEntityType, mIdentity, mDataSource, mTarget, chatComponent);
                groupAtHelper.onComponentLoaded(chatComponent);
                // The lambda parameter has the same name as the field, so GroupAtFeature.this is
                // needed to assign the field instead of the parameter.
                GroupAtFeature.this.messageFlowWithInputOpenComponent = messageFlowWithInputOpenComponent;
            }
        }));


        // Skips the query when a member is already cached or no service was injected.
        if (mGroupOwner==null&&mRxGroupMemberService!=null) {

            // The query subscribes on the io scheduler and no observeOn follows, so mGroupOwner is
            // written on the thread that delivers the list.
            mDisposables.add(mRxGroupMemberService.listGroupMemberWithGroupRole(mTarget, "2").subscribeOn(SchedulerProvider.io()).subscribe(new Consumer<List<GroupMember>>() {
                @Override
                public void accept(List<GroupMember> groupMembers) throws Exception {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("lambda$componentWillMount$1.(Lcom/taobao/message/groupchat/groupat/GroupAtFeature;Ljava/util/List;)V",
                                new Object[]{GroupAtFeature.this, groupMembers});
                        return;
                    }
                    // Only index 0 is examined. For example, a list [null, m2] leaves mGroupOwner
                    // unset even though m2 exists.
                    if (groupMembers != null && groupMembers.size() > 0) {
                        GroupMember groupMember = groupMembers.get(0);
                        if (groupMember != null && !TextUtils.isEmpty(groupMember.getTargetId())) {
                            mGroupOwner = groupMember;
                        }
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Unless the hook is set, errors are dropped and mGroupOwner stays null.
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("lambda$componentWillMount$2.(Ljava/lang/Throwable;)V", new Object[]{throwable});
                    }
                }
            }));
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z",
                    new Object[]{this, event});
        }

        // When all required keys are present, the change goes to the helper and false is returned
        // without calling super. Otherwise the event falls through to super.handleEvent.
        if (equalsEvent(event, "event.message.input.texChanged")) {
            if (TextUtils.equals("G", this.mEntityType)) {
                //只有群聊里用这个feature
                if (event.data != null && event.data.containsKey("charsequence") && event.data.containsKey("before") && event.data.containsKey("start")) {
                    String content = ValueUtil.getString(event.data, "charsequence");
                    int before = ValueUtil.getInteger(event.data, "before");
                    int start = ValueUtil.getInteger(event.data, "start");
                    // count is read, but it is not among the keys checked above.
                    int count = ValueUtil.getInteger(event.data, "count");
                    groupAtHelper.handleInputTextChange(content, start, before, count);
                    return false;
                }
            }
        } else if (equalsEvent(event, "event.message.msgflow.headLongClick")) {
            if (TextUtils.equals("G", this.mEntityType)) {
                //判断是否是群聊
                    if (messageFlowWithInputOpenComponent != null && messageFlowWithInputOpenComponent.isAudioMode()) {
                        // In audio mode the long-press is consumed and no mention is inserted.
                        return true;
                    }
                    if (event.object != null && event.object instanceof MessageVO) {
                        MessageVO messageVO = (MessageVO) event.object;

                        // A group_nick in the origin message's view map overrides senderName. For
                        // example, senderName "A" with group_nick "B" gives "B".
                        String displayName = messageVO.senderName;
                        if (messageVO.originMessage != null){
                            Object groupNick = ((Message) messageVO.originMessage).getViewMap().get("group_nick");
                            if(groupNick != null){
                                displayName = (String) groupNick;
                            }
                            String userId = ((Message) messageVO.originMessage).getSender().getTargetId();

                            // A mention needs both a display name and a sender id. Without them
                            // the event falls through to super.
                            if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(userId)) {
                                groupAtHelper.processAt(userId, displayName, true);
                                return true;
                            }
                        }
                    }
            }

        }  else if (equalsEvent(event, "event.message.input.addAtGroupOwner")){
            // Returns true whether or not a member was cached, so this event never reaches super.
            if (mGroupOwner!=null&&!TextUtils.isEmpty(mGroupOwner.getTargetId())){
                groupAtHelper.processAt(mGroupOwner.getTargetId(),mGroupOwner.getDisplayName(),false);
            }
            return true;
        }else if (equalsEvent(event,"event.message.input.deleteText")){
            // The helper's answer becomes the result. event.object is cast to Editable without a
            // type check.
            return groupAtHelper.onDeleteChar((Editable) event.object);
        }else if (equalsEvent(event, "send")) {
            // The helper sees every send, but false is returned and super is not called.
            groupAtHelper.handleActionSend(event);
            return false;
        } else if (equalsEvent(event, "MPMEventQuote")){
            if(MessageLog.isDebug()){
                MessageLog.d("quote", "GroupAtHelper handle quote");
            }
            if (event.object != null && event.object instanceof MessageVO) {
                MessageVO messageVO = (MessageVO) event.object;

                String displayName = messageVO.senderName;
                if (messageVO.originMessage != null){
                    Object groupNick = ((Message) messageVO.originMessage).getViewMap().get("group_nick");
                    if(groupNick != null){
                        displayName = (String) groupNick;
                    }
                    String userId = ((Message) messageVO.originMessage).getSender().getTargetId();
                    // The account's user id is converted to a string so that quoting your own
                    // message adds no mention.
                    String sender = String.valueOf(mIAccount.getUserId());

                    if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(userId) && !userId.equals(sender)) {
                        // Uses the two-argument processAt, unlike the long-press and owner paths,
                        // which pass a third flag.
                        groupAtHelper.processAt(userId, displayName);
                        return false;
                    }
                }
            }
        }
        // Reached by any event not handled above, and by handled events whose checks failed.
        return super.handleEvent(event);
    }

    @Override
    public void onReceive(NotifyEvent<?> notifyEvent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onReceive.(Lcom/taobao/message/container/common/event/NotifyEvent;)V",
                    new Object[]{this, notifyEvent});
            return;
        }
        super.onReceive(notifyEvent);
        // Only activity results with request code 2004 are handled, and super has already seen the
        // event.
        if (equalsActivityResult(notifyEvent, 2004)) {
            // Soft input is restored even when the result carries no Intent.
            groupAtHelper.restoreSoftInput();
            if (notifyEvent.object instanceof Intent) {
                // A shared profile card takes priority. When it is present, the userId and
                // nickName extras are not read.
                ForwardingData shareProfileData = (ForwardingData) ((Intent) notifyEvent.object).getParcelableExtra("msg_return_share_profile_card");
                if (shareProfileData != null) {
                    groupAtHelper.onAtResultBack(shareProfileData);
                    return;
                }

                String nickName = null,
                 userId = null;

                userId = ((Intent) notifyEvent.object).getStringExtra("userId");
                nickName = ((Intent) notifyEvent.object).getStringExtra("nickName");

                // Either extra may be null. Both are passed to the helper as they are.
                groupAtHelper.onAtResultBack(userId, nickName);
            }
        }

    }

    @Override
    public void componentWillUnmount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("componentWillUnmount.()V", new Object[]{this});
            return;
        }
        // Only delegates to super. No subscription in mDisposables is disposed here directly.
        super.componentWillUnmount();
    }

    @NonNull
    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the fixed NAME constant, not TAG.
        return NAME;
    }
}
