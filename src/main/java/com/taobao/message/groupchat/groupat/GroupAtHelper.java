/*
 * Tracks @-mentions in a group chat input box. When a single '@' is typed, it opens a member
 * picker page; when a member is chosen, the text becomes an AtSpan and the mention is counted in
 * atUserMap. Deleting next to a span removes the whole mention and lowers its count. On send, the
 * mentioned user ids are copied into the outgoing BubbleEvent data and the map is reset. The input
 * component is looked up by name from the component group on each use, and when the static
 * $ipChange hook is set, each method hands its call, signature string and arguments to that hook
 * instead of running its own body.
 */
package com.taobao.message.groupchat.groupat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GroupAtHelper {

    /**
     * When non-null, each method of this class forwards to this hook and skips its own body; the
     * nested classes carry their own hook fields.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;

    private String entityType;

    private String identity;

    private String dataSource;

    private Target target;

    /**
     * Source of the chat input component, fetched by name on each use; onComponentLoaded may swap
     * it after construction.
     */
    private AbsComponentGroup messageFlowWithInputOpenComponent;

    /**
     * Maps user id to how many times that user is mentioned in the current draft. Insertion order
     * is kept, so the atUserIds sent follow first-mention order.
     */
    private Map<String, ATModel> atUserMap = new LinkedHashMap<>();

    private boolean isNewGroupAtPage;

    /**
     * Set while a picker is being opened so that text changes, including the '@' itself, do not
     * start a second one. It is cleared after navigation or when a result comes back.
     */
    private AtomicBoolean atFlag = new AtomicBoolean(false);

    public GroupAtHelper(Context context, String entityType, String identity, String dataSource, Target target, AbsComponentGroup messageFlowWithInputOpenComponent) {
        this.context = context;
        this.entityType = entityType;
        this.identity = identity;
        this.dataSource = dataSource;
        this.target = target;
        this.messageFlowWithInputOpenComponent = messageFlowWithInputOpenComponent;
        // The config default is "1", so the new member list page is used unless the config holds
        // some other value.
        isNewGroupAtPage = ConfigCenterManager.getConfig("message_box_switch", "newGroupAtPage", "1").equalsIgnoreCase("1");
    }

    public void onComponentLoaded(AbsComponentGroup messageFlowWithInputOpenComponent) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onComponentLoaded.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V", new Object[]{this, messageFlowWithInputOpenComponent});
            return;
        }
        this.messageFlowWithInputOpenComponent = messageFlowWithInputOpenComponent;
    }

    public void handleActionSend(BubbleEvent<?> bubbleEvent) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("handleActionSend.(Lcom/taobao/message/container/common/event/BubbleEvent;)V", new Object[]{this, bubbleEvent});
            return;
        }
        // Only touches the event when at least one mention is pending; otherwise the event data is
        // left as it is, possibly null.
        if (false == CollectionUtil.isEmpty(atUserMap)) {
            if (bubbleEvent.data == null) {
                bubbleEvent.data = new HashMap<>();
            }
            // A copy of the key set is stored, so resetting the map below does not change what the
            // event carries.
            bubbleEvent.data.put("atUserIds", new ArrayList<>(atUserMap.keySet()));
            //清除atUserList;
            atUserMap = new HashMap<>();
        }
    }

    public void onAtResultBack(ForwardingData forwardingData) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onAtResultBack.(Lcom/taobao/message/chat/component/forward/ForwardingData;)V", new Object[]{this, forwardingData});
            return;
        }
        // Clears the guard so the next typed '@' can open the picker again.
        atFlag.set(false);
        // Counts the mention before the span is built, so a later delete of this span finds the
        // entry to decrement.
        processAt(forwardingData.getUserId(), forwardingData.getNickName());
        InputContract.IInput iInputComponent = (InputContract.IInput)messageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
        SpannableString atName = getAtCharSequence(forwardingData.getUserId(), forwardingData.getNickName(), null);
        int curPos = iInputComponent.getInputSelectionStart();
        // The one character before the cursor is replaced, so the span takes the place of the '@'
        // that opened the picker if the cursor has not moved. Example: nick "Ann" and cursor 5
        // give "@Ann" (length 4) over [4,8), then a space at 5+4-1 = 8, right after the span. At
        // cursor 0 nothing is inserted, but the mention is still counted.
        if (curPos > 0) {
            iInputComponent.getInputEditableText().replace(curPos - 1, curPos, atName);
            iInputComponent.getInputEditableText().insert(curPos + atName.length() - 1, " ");
        }
    }

    /**
     * Same flow as the ForwardingData overload, taking the id and nick directly.
     */
    public void onAtResultBack(String userId, String nick) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onAtResultBack.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userId, nick});
            return;
        }
        atFlag.set(false);
        processAt(userId, nick);
        InputContract.IInput iInputComponent = (InputContract.IInput)messageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
        SpannableString atName = getAtCharSequence(userId, nick, null);
        int curPos = iInputComponent.getInputSelectionStart();
        if (curPos > 0) {
            iInputComponent.getInputEditableText().replace(curPos - 1, curPos, atName);
            iInputComponent.getInputEditableText().insert(curPos + atName.length() - 1, " ");
        }
    }

    /**
     * Counts one more mention of userId: an existing entry gets atTimes incremented and keeps its
     * first nick; a new one starts at 1. A null userId is stored as a key like any other.
     */
    public void processAt(String userId, String nick) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("processAt.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userId, nick});
            return;
        }
        if (atUserMap.containsKey(userId)) {
            atUserMap.get(userId).atTimes++;
            return;
        }
        ATModel model = new ATModel();
        model.atTimes = 1;
        model.name = nick;
        atUserMap.put(userId, model);
    }

    public boolean onDeleteChar(Editable editable) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("onDeleteChar.(Landroid/text/Editable;)Z", new Object[]{this, editable});
        }
        // With no pending mentions there can be no spans to remove, so normal deletion proceeds.
        if (atUserMap.size() > 0) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            // Only a plain cursor is handled; a selected range is left to normal deletion.
            if (start == end && start > 0) {
                boolean needReplace = false;
                // The space added after each span is skipped, so a backspace right after "@Ann "
                // still finds the span ending at start-1.
                if (Character.isWhitespace(editable.charAt(start - 1))) {
                    start = start - 1;
                    needReplace = true;
                }
                // Finds AtSpans touching the (possibly moved) position.
                AtSpan[] spans = editable.getSpans(start, start, AtSpan.class);
                if (spans.length > 0) {
                    for (int i = 0; i < spans.length; i++) {
                        //删除点时@的位置，则正常删除文本
                        if (start == editable.getSpanStart(spans[i])) {
                            return false;
                        }
                        if (needReplace) {
                            //+1 处理删除时补上的空格
                            editable.replace(editable.getSpanStart(spans[i]), editable.getSpanEnd(spans[i]) + 1, "");
                        } else {
                            editable.replace(editable.getSpanStart(spans[i]), editable.getSpanEnd(spans[i]), "");
                        }
                        editable.removeSpan(spans[i]);
                        // Each removed span lowers its user's count, and the entry is dropped at
                        // zero. A user mentioned twice therefore stays in the map until both spans
                        // are gone.
                        if (atUserMap.containsKey(spans[i].getUserId())) {
                            atUserMap.get(spans[i].getUserId()).atTimes--;
                            if (atUserMap.get(spans[i].getUserId()).atTimes <= 0) {
                                atUserMap.remove(spans[i].getUserId());
                            }
                        }
                    }
                    // True means the whole mention was deleted here; false leaves the key to
                    // normal editing.
                    return true;
                }
            }
        }
        return false;
    }

    public boolean handleInputTextChange(String text, int start, int before, int count) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("handleInputTextChange.(Ljava/lang/String;III)Z", new Object[]{this, text, start, before, count});
        }
        // While a picker is opening, no further '@' is acted on.
        if(atFlag.get()){
            return false;
        }
        //防止substring越界等异常
        try {
            // Reacts only to exactly one inserted character that is '@', for example text "a@"
            // with start 1, before 0 and count 1. Pastes and deletions are ignored. Out-of-range
            // indexes throw, and the catch below turns that into false.
            if (before == 0 && text.substring(start, start + 1).equals("@") && count == 1) {
                InputContract.IInput iInputComponent = (InputContract.IInput)messageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
                //可能用户处于对@高亮span的编辑中，进行短暂跳过
                AtSpan[] spans = iInputComponent.getInputEditableText().getSpans(start + 1, start + 1, AtSpan.class);
                // An AtSpan covering start+1 that does not begin there means the '@' was typed
                // inside an existing mention, so no picker opens.
                if (spans.length > 0 && iInputComponent.getInputEditableText().getSpanStart(spans[0]) != start + 1) {
                    return false;
                }
                // Set before navigating so changes made during the switch are ignored.
                atFlag.set(true);
                if (isNewGroupAtPage) {
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", target.getTargetId());
                    bundle.putBoolean("isEditMode", false);
                    bundle.putBoolean("isShowAddButton", false);
                    bundle.putBoolean("isAtMember", true);
                    // Both branches use request code 2004, so one result handler can serve either
                    // page.
                    Nav.from(context).withExtras(bundle).forResult(2004).toUri("https://tb.cn/n/im/group/chat_member_list");
                    // The flag is cleared right after navigation starts, since this branch has
                    // nothing to wait for.
                    atFlag.set(false);
                } else {
                    // The older page needs the member list up front, so members are loaded first,
                    // and the page opens only once loading ends, whether it completes or fails.
                    MemberMergeImpl iGroupDataManager = new MemberMergeImpl(identity, dataSource);
                    iGroupDataManager.getGroupAllMembersMergeName(target, null, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {

                        public static transient volatile IpChange $ipChange;

                        // Collects every batch passed to onData; callbacks may deliver the list in
                        // more than one call.
                        private List<GroupMember> groupMemberList = new ArrayList<>();

                        @Override
                        public void onData(List<GroupMember> data) {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                                return;
                            }
                            if (data != null && false == CollectionUtil.isEmpty(data)) {
                                groupMemberList.addAll(data);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                return;
                            }
                            // Opens the picker with whatever members have arrived.
                            process();
                        }

                        @Override
                        public void onError(String error, String errorCode, Object data) {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, error, errorCode, data});
                                return;
                            }
                            // On error the picker still opens, possibly without a member list, so
                            // atFlag is still cleared.
                            process();
                        }

                        private void process() {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("process.()V", new Object[]{this});
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("controllerType", 1);
                            // An empty list is left out of the bundle rather than sent as an empty
                            // value.
                            if (!CollectionUtil.isEmpty(groupMemberList)) {
                                bundle.putSerializable("groupMemberList", (Serializable)convertGroupMembers(groupMemberList));
                            }
                            Nav.from(context).withExtras(bundle).forResult(2004).toUri("http://m.taobao.com/n/im/group/group_at");
                            atFlag.set(false);

                        }

                    });
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Inserts a mention at the cursor without replacing a typed '@', leaving the text unchanged
     * apart from the mention.
     */
    public void processAt(String userId, String nick, boolean isHideInputAndSoft) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("processAt.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, userId, nick, new Boolean(isHideInputAndSoft)});
            return;
        }
        processAt(userId, nick, isHideInputAndSoft, null);
    }

    public void processAt(String userId, String nick, boolean isHideInputAndSoft, String beforeText) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("processAt.(Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{this, userId, nick, new Boolean(isHideInputAndSoft), beforeText});
            return;
        }
        // Counts the mention first so that deleting the inserted span later can find the entry to
        // decrement.
        processAt(userId, nick);
        InputContract.IInput iInputComponent = (InputContract.IInput)messageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
        if (isHideInputAndSoft) {
            iInputComponent.hideContentAndSoftInput();
        }
        // Unlike onAtResultBack, nothing before the cursor is replaced; the span and a space go in
        // at the cursor itself.
        int curPos = iInputComponent.getInputSelectionStart();
        insertAtSpan(iInputComponent.getInputEditableText(), curPos, userId, nick, beforeText);
    }

    //插入@文本，并在其后补一个空格
    private void insertAtSpan(Editable editable, int start, String userId, String nick, String beforeText) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("insertAtSpan.(Landroid/text/Editable;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, editable, new Integer(start), userId, nick, beforeText});
            return;
        }
        SpannableString atName = getAtCharSequence(userId, nick, beforeText);
        editable.insert(start, atName);
        // The space goes after the whole span; onDeleteChar depends on this trailing space when
        // removing a mention.
        editable.insert(start + atName.length(), " ");
    }

    private SpannableString getAtCharSequence(String userId, String nick, String beforeText) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (SpannableString) $ipChange.ipc$dispatch("getAtCharSequence.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/text/SpannableString;", new Object[]{this, userId, nick, beforeText});
        }
        // The text defaults to "@" plus the nick. A non-null beforeText replaces it entirely, yet
        // the span still records the given nick and id.
        SpannableString atName = new SpannableString("@" + nick);
        if (null != beforeText) {
            atName = new SpannableString(beforeText);
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span, so the
        // mention does not grow as the user types next to it.
        atName.setSpan(new AtSpan(userId, nick), 0, atName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return atName;
    }

    private List<MessageBoxShareContact> convertGroupMembers(List<GroupMember> groupMembers) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (List<MessageBoxShareContact>) $ipChange.ipc$dispatch("convertGroupMembers.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, groupMembers});
        }
        List<MessageBoxShareContact> contacts = new ArrayList<>();
        String identity = this.identity;
        // The current account's id and type are compared as strings against each member to find
        // the user's own entry.
        String myId = String.valueOf(AccountContainer.getInstance().getAccount(identity).getUserId());
        String myType = String.valueOf(AccountContainer.getInstance().getAccount(identity).getAccountType());
        for (GroupMember groupMember : groupMembers) {
            // The user's own entry is never listed as a contact; it only decides whether the
            // "everyone" entry is added.
            if (TextUtils.equals(myId, groupMember.getTargetId()) && TextUtils.equals(myType, groupMember.getAccountType())) {
                // For the roles "1", "2" or "4", an "everyone" entry with id "#ALL" is put first.
                // Its count excludes the user, so 10 members show "所有人(9)".
                if (TextUtils.equals(groupMember.getGroupRole(), "1") || TextUtils.equals(groupMember.getGroupRole(), "2") || TextUtils.equals(groupMember.getGroupRole(), "4")) {
                    MessageBoxShareContact contact = new MessageBoxShareContact();
                    contact.setNick("所有人");
                    contact.setUserId("#ALL");
                    contact.setHeadIcon(R.drawable.at_all_icon);
                    contact.setContactType(1);
                    contact.setDisplayName("所有人(" + (groupMembers.size() - 1) + ")");
                    contacts.add(0, contact);
                }
                continue;
            } else {
                MessageBoxShareContact contact = new MessageBoxShareContact();
                contact.setContactType(1);
                contact.setUserId(groupMember.getTargetId());
                contact.setHeadUrl(groupMember.getAvatarURL());
                contact.setNick(groupMember.getNickName());
                // Falls back to the nickname when the group display name is empty.
                contact.setDisplayName(!TextUtils.isEmpty(groupMember.getDisplayName()) ? groupMember.getDisplayName() : groupMember.getNickName());
                contact.setUpdateTime(groupMember.getModifyTime());
                contacts.add(contact);
            }
        }
        return contacts;
    }

    public void restoreSoftInput(){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("restoreSoftInput.()V", new Object[]{this});
            return;
        }
        // Both the component group and the input component may be absent, in which case nothing
        // happens.
        if(messageFlowWithInputOpenComponent!=null){
            InputContract.IInput IInputComponent = (InputContract.IInput)messageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
            if(IInputComponent!=null){
                IInputComponent.requestFocus(true);
                IInputComponent.showSoftInput();
            }
        }
    }


    /**
     * Marks a mention inside the input text and carries the mentioned user's id, which
     * onDeleteChar uses to update the counts.
     */
    public static class AtSpan extends ClickableSpan {

        public static transient volatile IpChange $ipChange;

        private String userId;

        private String nick;

        public AtSpan(String userId, String nick) {
            this.userId = userId;
            this.nick = nick;
        }

        public String getUserId() {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
            }
            return userId;
        }

        public void setUserId(String userId) {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
                return;
            }
            this.userId = userId;
        }

        public String getNick() {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
            }
            return nick;
        }

        public void setNick(String nick) {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
                return;
            }
            this.nick = nick;
        }

        @Override
        public void onClick(View widget) {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, widget});
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
                return;
            }
            // Draws the mention in a fixed color without an underline, overriding ClickableSpan's
            // default link look.
            ds.setColor(-12762555);
            ds.setUnderlineText(false);
        }
    }

    /**
     * One mention count entry; the private constructor means only GroupAtHelper creates these.
     */
    public static class ATModel {

        public static transient volatile IpChange $ipChange;

        public String name;
        /**
         * Raised by processAt and lowered by onDeleteChar; the entry is removed once this reaches
         * zero or below.
         */
        public int atTimes = 0;

        private ATModel() {
        }

        @Override
        public boolean equals(Object o) {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                return (boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
            }
            if (this == o) return true;
            if (o == null) return false;
            if (this.getClass() != o.getClass()) return false;
            ATModel model = (ATModel)o;
            if(this.name == null){
                return model.name == null;
            }else{
                return this.name.equals(model.name);
            }
        }
    }
}
