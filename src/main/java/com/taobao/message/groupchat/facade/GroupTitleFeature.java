/*
 * Keeps the chat header title in step with the group behind the conversation. On mount the feature
 * injects the group service and fetches the header interface through a remote layer transactor. It
 * also registers a group-update listener, and for entity type "G" loads the group unless one is
 * already cached. Every path converts the Group to a GroupVO and pushes a text DynamicViewVO to
 * the header on the UI thread. If loading fails, the title comes from the conversation instead.
 * The listener added on mount is removed on unmount.
 */
package com.taobao.message.groupchat.facade;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.rx.service.RxGroupService;
import com.taobao.messagesdkwrapper.messagesdk.group.GroupService;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import app.media.ResultConsumer;

import java.util.Collections;
import java.util.List;

@ExportExtension
public class GroupTitleFeature extends ChatBizFeature {

    /**
     * Registration key that getName returns.
     */
    public static final String NAME = "extension.message.chat.groupTitle";
    private static final String TAG = "GroupTitleFeature";

    @RxService(dataSource = "im_cc")
    public RxGroupService mRxGroupService;

    private HeaderContract.Interface mHeaderInterface;
    /**
     * Latest group converted for this chat; when already set at mount, it is shown directly with
     * no fetch.
     */
    private GroupVO mGroup;

    /**
     * Held in a field so the same instance can be removed in componentWillUnmount.
     */
    private GroupService.EventListener mGroupMemberListener;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);

        // Must run before mRxGroupService is read below, since the binder's string-keyed bind is
        // what fills that field.
        InjectHelper.injectService(this, mIdentity);
        /**
         * protocol brige between feature and component.
         */
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager).subscribe(new ResultConsumer<LayerTransactor>() {
            @Override
            public void accept(LayerTransactor layerTransactor) throws Exception {
                // setGroupTitle and setTitle do nothing while mHeaderInterface is null, so no
                // title is shown before this callback runs.
                mHeaderInterface = layerTransactor.getRemoteInterface(HeaderContract.Interface.class);
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessageLog.e(TAG, throwable.toString());
            }
        }));

        mGroupMemberListener = new GroupService.EventListener() {
            @Override
            public void onGroupUpdate(List<Group> groups) {
                if (groups != null && !groups.isEmpty()) {
                    for (Group group : groups) {
                        // A batch may hold many groups; only the one whose target id equals this
                        // chat's target updates the title.
                        if(group != null && TextUtils.equals(group.getTargetId(), mTarget.getTargetId())) {
                            mGroup = GroupVOConvert.modelToVO(group);
                            setGroupTitle(mGroup);
                        }
                    }
                }
            }

            @Override
            public void onGroupAdd(List<Group> list) {

            }

            @Override
            public void onGroupDelete(List<Group> list) {

            }

            @Override
            public void onDisbandGroup(Target target) {

            }
        };

        // Without an injected service there is no listener and no fetch, so the title is never set
        // by this feature.
        if(mRxGroupService != null) {
            mRxGroupService.addEventListener(mGroupMemberListener);
        }

        if(TextUtils.equals("G", mEntityType)) {
            if(mGroup == null && mRxGroupService != null) {
                // Asks for just this chat's target with REMOTE_WHILE_INVALID_LOCAL, and delivers
                // the result on the main thread.
                mDisposables.add(this.mRxGroupService.listGroupWithTargets(Collections.singletonList(Target.obtain(mTarget.getTargetId())),
                        FetchStrategy.REMOTE_WHILE_INVALID_LOCAL)
                        .observeOn(MainThreadScheduler.create())
                        .subscribe(new ResultConsumer<List<Group>>() {
                            @Override
                            public void accept(List<com.taobao.messagesdkwrapper.messagesdk.group.model.Group> groups) throws Exception {
                                // Only a result of exactly one group is used; an empty or longer
                                // list leaves the title unchanged.
                                if(groups != null && groups.size() == 1) {
                                    mGroup = GroupVOConvert.modelToVO(groups.get(0));
                                    setGroupTitle(mGroup);
                                }
                            }
                        }, new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Fetch errors fall back to the title taken from the
                                // conversation's view map or name.
                                setTitle(getTitleFromConversation(mConversation, mEntityType));
                            }
                        }));
            } else {
                setGroupTitle(mGroup);
            }
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        if(mRxGroupService != null) {
            // Undoes the addEventListener from mount so updates stop reaching this feature once
            // the component is gone.
            mRxGroupService.removeEventListener(mGroupMemberListener);
        }
    }

    /**
     * set session title.
     */
    private void setGroupTitle(final GroupVO group) {
        // A null group leaves the header unchanged.
        if(group != null) {
            final DynamicViewVO vo = new DynamicViewVO();
            vo.attr = new Attr();
            vo.attr.viewType = "text";
            boolean isControl = false;
            // A "groupRole" of "2" or "4" in the conversation's view map sets isControl, which
            // allows the subIndex suffix below.
            if(mConversation != null && mConversation.getViewMap() != null && mConversation.getViewMap().containsKey("groupRole")) {
                String role = ValueUtil.getString(mConversation.getViewMap(), "groupRole");
                if("2".equals(role) || "4".equals(role)) {
                    isControl = true;
                }
            }
            String displayName = group.displayName;
            if(isControl && group.extInfo != null && group.extInfo.containsKey("subIndex")) {
                // Example: displayName "Team", subIndex 3 and 12 members produce "Team_3 (12)".
                // Without isControl the same group shows "Team (12)".
                displayName = displayName + "_" + group.extInfo.get("subIndex");
            }
            // The member count is appended only when the list is non-empty; otherwise the bare
            // name is used.
            if(group.members != null && group.members.size() > 0) {
                vo.attr.viewValue = displayName + " (" + group.members.size() + ")";
            } else {
                vo.attr.viewValue = displayName;
            }
            // The listener may call in off the main thread, so the header update is posted to the
            // UI thread. It is skipped when the activity is finishing.
            if(mHeaderInterface != null && mContext != null && !mContext.isFinishing()) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderInterface.setTitle(vo);
                    }
                });
            }
        }
    }

    private void setTitle(final String viewValue) {
        // A null or empty title is dropped, so the fallback never blanks the header.
        if(mHeaderInterface != null && !TextUtils.isEmpty(viewValue)) {
            final DynamicViewVO vo = new DynamicViewVO();
            vo.attr = new Attr();
            vo.attr.viewType = "text";
            vo.attr.viewValue = viewValue;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHeaderInterface.setTitle(vo);
                }
            });
        }
    }

    /**
     * 获取会话标题
     */
    public static String getTitleFromConversation(Conversation conversation, String entityType) {
        // Returns null for a null conversation, which setTitle then ignores.
        String title = null;
        if (null != conversation) {
            // A String "displayName" in the view map takes priority. Otherwise the conversation
            // name is used, and if that is empty, "会话" for entity type "U" or "群聊" for any other
            // type.
            if (conversation.getViewMap().get("displayName") instanceof String) {
                title = (String) conversation.getViewMap().get("displayName");
            } else {
                title = conversation.getConversationContent().getConversationName();
                if (TextUtils.isEmpty(title)) {
                    title = "U".equals(entityType) ? "会话" : "群聊";
                }
            }
        }
        return title;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }



}
