// Stand-in for com.taobao.message.message_open_api.core.CallManager, a class that the first commit uses and holds in no file of its package, written from its callers: The open API's registry and its call pipeline: each call goes through the check of the request (ValidNode), the sign-in check (LoginNode), the time limit (TimeoutNode) and then runs the call registered under its api name (CallNode).
package com.taobao.message.message_open_api.core;

import android.content.Context;

import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.component.container.UpdateNextPropertyCall;
import com.taobao.message.message_open_api.api.component.input.AddChatInputToolCall;
import com.taobao.message.message_open_api.api.component.input.AddInputHeaderCall;
import com.taobao.message.message_open_api.api.component.input.ContainsChatInputItemCall;
import com.taobao.message.message_open_api.api.component.input.CoverEditInputCall;
import com.taobao.message.message_open_api.api.component.input.DeleteInputCharCall;
import com.taobao.message.message_open_api.api.component.input.GetInputTextCall;
import com.taobao.message.message_open_api.api.component.input.HideContentAndSoftInputCall;
import com.taobao.message.message_open_api.api.component.input.InsertTextAtCursorCall;
import com.taobao.message.message_open_api.api.component.input.RemoveChatInputToolCall;
import com.taobao.message.message_open_api.api.component.input.RemoveInputHeaderCall;
import com.taobao.message.message_open_api.api.component.input.ReplaceContentCall;
import com.taobao.message.message_open_api.api.component.input.SetInputTextCall;
import com.taobao.message.message_open_api.api.component.input.SetSelectionCall;
import com.taobao.message.message_open_api.api.component.input.ShowContentCall;
import com.taobao.message.message_open_api.api.component.input.ShowExtendPanelCall;
import com.taobao.message.message_open_api.api.component.input.ShowSoftInputCall;
import com.taobao.message.message_open_api.api.data.dinamicx.WeexToDinamicXCardCall;
import com.taobao.message.message_open_api.api.data.conversation.DeleteConversationCall;
import com.taobao.message.message_open_api.api.data.conversation.ModifyConversationPositionCall;
import com.taobao.message.message_open_api.api.data.conversation.ModifyConversationRemindCall;
import com.taobao.message.message_open_api.api.data.message.GetMessageListWithTypeCall;
import com.taobao.message.message_open_api.api.data.message.UpdateMessageCall;
import com.taobao.message.message_open_api.api.data.message.ClearConversationMessageCall;
import com.taobao.message.message_open_api.api.data.message.DeleteMessageWithIdCall;
import com.taobao.message.message_open_api.api.data.message.SendMessageCall;
import com.taobao.message.message_open_api.api.data.profile.GetSignalProfileCall;
import com.taobao.message.message_open_api.api.data.group.DisbandGroupCall;
import com.taobao.message.message_open_api.api.component.container.ContainerSubscribeCall;
import com.taobao.message.message_open_api.api.component.msgflow.MsgFlowSubscribeCall;
import com.taobao.message.message_open_api.api.component.msgflow.SendMemoryMessageCall;
import com.taobao.message.message_open_api.api.data.conversation.ConversationSubscribeCall;
import com.taobao.message.message_open_api.api.data.conversation.ListConversationByTargetsCall;
import com.taobao.message.message_open_api.api.data.group.GroupSubscribeCall;
import com.taobao.message.message_open_api.api.data.group.ExitFromGroupCall;
import com.taobao.message.message_open_api.api.data.message.MessageSubscribeCall;
import com.taobao.message.message_open_api.api.data.relation.RelationSubscribeCall;
import com.taobao.message.message_open_api.api.data.group.GetGroupAllMemberCall;
import com.taobao.message.message_open_api.api.data.group.GetGroupMemberWithTargetsCall;
import com.taobao.message.message_open_api.api.data.group.ListGroupListCall;
import com.taobao.message.message_open_api.api.data.group.UpdateGroupCall;
import com.taobao.message.message_open_api.api.data.group.UpdateGroupMemberCall;
import com.taobao.message.message_open_api.api.data.search.SearchCall;
import com.taobao.message.message_open_api.api.data.search.CancelSearchCall;
import com.taobao.message.message_open_api.api.data.search.SearchRangeConversationCall;
import com.taobao.message.message_open_api.api.data.goods.GetGoodsInfoCall;
import com.taobao.message.message_open_api.api.tools.GetConfigCall;
import com.taobao.message.message_open_api.api.tools.LocalStorageWriteCall;
import com.taobao.message.message_open_api.api.tools.UserSettingsWriteCall;
import com.taobao.message.message_open_api.constant.Commands;
import com.taobao.message.message_open_api.core.node.CallNode;
import com.taobao.message.message_open_api.core.node.LoginNode;
import com.taobao.message.message_open_api.core.node.TimeoutNode;
import com.taobao.message.message_open_api.core.node.ValidNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.Consumer;

/**
 * The open API's registry and its call pipeline: each call goes through the check of the request
 * (ValidNode), the sign-in check (LoginNode), the time limit (TimeoutNode) and then runs the call
 * registered under its api name (CallNode). A node that reports an error ends the call.
 */
public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    private final Map<String, Class<? extends ICall>> mCalls = new ConcurrentHashMap<>();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    /** What a call carries through the nodes; a node may replace the observer (TimeoutNode). */
    public static class CallPackage {
        public Context context;
        public String api;
        public CallRequest request;
        public IObserver observer;
    }

    public void register(String api, Class<? extends ICall> call) {
        mCalls.put(api, call);
    }

    public void registerDefault() {
        register(Commands.ToolCommands.GET_CONFIG, GetConfigCall.class);
        register(Commands.ToolCommands.LOCAL_STORAGE_WRITE, LocalStorageWriteCall.class);
        register(Commands.ToolCommands.USER_SETTING_WRITE, UserSettingsWriteCall.class);
        register(Commands.ComponentCommands.ContainerCommands.UPDATE_NEXT_PROPERTY, UpdateNextPropertyCall.class);
        register(Commands.ComponentCommands.InputCommands.REMOTE_INPUT_HEADER, RemoveInputHeaderCall.class);
        register(Commands.ComponentCommands.InputCommands.ADD_CHAT_INPUT_TOOL, AddChatInputToolCall.class);
        register(Commands.ComponentCommands.InputCommands.REMOVE_CHAT_INPUT_TOOL, RemoveChatInputToolCall.class);
        register(Commands.ComponentCommands.InputCommands.CONTAINS_CHAT_INPUT_ITEM, ContainsChatInputItemCall.class);
        register(Commands.ComponentCommands.InputCommands.ADD_INPUT_HEADER, AddInputHeaderCall.class);
        register(Commands.ComponentCommands.InputCommands.GET_INPUT_TEXT, GetInputTextCall.class);
        register(Commands.ComponentCommands.InputCommands.SET_INPUT_TEXT, SetInputTextCall.class);
        register(Commands.ComponentCommands.InputCommands.INSERT_TEXT_AT_CURSOR, InsertTextAtCursorCall.class);
        register(Commands.ComponentCommands.InputCommands.SET_SELECTION, SetSelectionCall.class);
        register(Commands.ComponentCommands.InputCommands.DELETE_INPUT_CHAR, DeleteInputCharCall.class);
        register(Commands.ComponentCommands.InputCommands.COVER_EDIT_INPUT, CoverEditInputCall.class);
        register(Commands.ComponentCommands.InputCommands.SHOW_SOFT_INPUT, ShowSoftInputCall.class);
        register(Commands.ComponentCommands.InputCommands.SHOW_EXTEND_PANEL, ShowExtendPanelCall.class);
        register(Commands.ComponentCommands.InputCommands.SHOW_CONTENT, ShowContentCall.class);
        register(Commands.ComponentCommands.InputCommands.HIDE_CONTENT_AND_SOFT_INPUT, HideContentAndSoftInputCall.class);
        register(Commands.ComponentCommands.InputCommands.REPLACE_CONTENT, ReplaceContentCall.class);
        register(Commands.ComponentCommands.DinamicXCommands.WEEX_CALL_NATIVE, WeexToDinamicXCardCall.class);
        register(Commands.GoodsCommands.GET_GOODS_INFO, GetGoodsInfoCall.class);
        register(Commands.DataCommands.ConversationCommands.DELETE_CONVERSATION, DeleteConversationCall.class);
        register(Commands.DataCommands.ConversationCommands.MODIFY_CONVERSATION_POSITION, ModifyConversationPositionCall.class);
        register(Commands.DataCommands.ConversationCommands.MODIFY_CONVERSATION_REMIND, ModifyConversationRemindCall.class);
        register(Commands.DataCommands.MessageCommands.GET_MESSAGE_LIST_WITH_TYPE, GetMessageListWithTypeCall.class);
        register(Commands.DataCommands.MessageCommands.UPDATE_MESSAGE, UpdateMessageCall.class);
        register(Commands.DataCommands.MessageCommands.SEND_MESSAGE, SendMessageCall.class);
        register(Commands.DataCommands.MessageCommands.DELETE_MESSAGE_WITH_ID, DeleteMessageWithIdCall.class);
        register(Commands.DataCommands.MessageCommands.CLEAR_CONVERSATION_MESSAGE, ClearConversationMessageCall.class);
        register(Commands.DataCommands.ProfileCommands.GET_SIGNAL_PROFILE, GetSignalProfileCall.class);
        register(Commands.DataCommands.GroupCommands.DISBAND_GROUP, DisbandGroupCall.class);
        register(Commands.DataCommands.GroupCommands.EXIT_FROM_GROUP, ExitFromGroupCall.class);
        register(Commands.DataCommands.GroupCommands.LIST_GROUP_LIST, ListGroupListCall.class);
        register(Commands.DataCommands.GroupCommands.UPDATE_GROUP, UpdateGroupCall.class);
        register(Commands.DataCommands.GroupCommands.UPDATE_GROUPMEMBER, UpdateGroupMemberCall.class);
        register(Commands.DataCommands.GroupCommands.GET_GROUP_ALL_MEMBER, GetGroupAllMemberCall.class);
        register(Commands.DataCommands.GroupCommands.GET_GROUPMEMBER_WITH_TARGETS, GetGroupMemberWithTargetsCall.class);
        register(Commands.DataCommands.MessageCommands.SUBSCRIBE, MessageSubscribeCall.class);
        register(Commands.DataCommands.ConversationCommands.SUBSCRIBE, ConversationSubscribeCall.class);
        register(Commands.DataCommands.ConversationCommands.LIST_CONVERSATION_BY_TARGETS, ListConversationByTargetsCall.class);
        register(Commands.DataCommands.RelationCommands.SUBSCRIBE, RelationSubscribeCall.class);
        register(Commands.DataCommands.GroupCommands.SUBSCRIBE, GroupSubscribeCall.class);
        register(Commands.ComponentCommands.ContainerCommands.SUBSCRIBE, ContainerSubscribeCall.class);
        register(Commands.ComponentCommands.MsgFlowCommands.SUBSCRIBE, MsgFlowSubscribeCall.class);
        register(Commands.ComponentCommands.MsgFlowCommands.SEND_MEMORY_MESSAGE, SendMemoryMessageCall.class);
        register(Commands.DataCommands.SearchCommands.SEARCH, SearchCall.class);
        register(Commands.DataCommands.SearchCommands.CANCEL_SEARCH, CancelSearchCall.class);
        register(Commands.DataCommands.SearchCommands.SEARCH_RANGE_CONVERSATION, SearchRangeConversationCall.class);
    }

    public boolean hasAPI(String api) {
        return api != null && mCalls.containsKey(api);
    }

    public Map<String, Class<? extends ICall>> getCalls() {
        return mCalls;
    }

    public <T> void call(Context context, CallRequest request, IObserver<T> observer) {
        call(context, request == null ? null : request.api, request, observer);
    }

    public <T> void call(Context context, String api, CallRequest request, IObserver<T> observer) {
        final boolean[] failed = new boolean[1];
        final IObserver<T> origin = observer;
        CallPackage callPackage = new CallPackage();
        callPackage.context = context;
        callPackage.api = api;
        callPackage.request = request;
        callPackage.observer = new IObserver<T>() {
            @Override
            public void onNext(T t) {
                if (origin != null) {
                    origin.onNext(t);
                }
            }

            @Override
            public void onError(CallException e) {
                failed[0] = true;
                if (origin != null) {
                    origin.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (origin != null) {
                    origin.onComplete();
                }
            }
        };
        Consumer<CallPackage>[] checks = new Consumer[]{new ValidNode(), new LoginNode(), new TimeoutNode()};
        try {
            for (Consumer<CallPackage> node : checks) {
                node.accept(callPackage);
                if (failed[0]) {
                    return;
                }
            }
            new CallNode().accept(callPackage);
        } catch (Exception e) {
            callPackage.observer.onError(new CallException(e.toString()));
        }
    }
}
