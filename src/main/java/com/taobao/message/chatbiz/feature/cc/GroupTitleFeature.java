/*
 * Keeps the chat header title in step with a group's display name and member count. On mount it
 * injects the group service and asks a remote layer transactor for the header interface. It
 * registers a listener for group update events, and for entity type "G" it loads the group once.
 * Every refresh builds a text DynamicViewVO and posts it to the header on the UI thread. Title
 * writes do nothing while the header interface has not arrived yet. Unmount removes the listener
 * that mount added.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.ChatUtil;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.group.model.GroupVOConvert;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.service.RxGroupService;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

@ExportExtension
public class GroupTitleFeature extends ChatBizFeature {

    private static final String TAG = "GroupTitleFeature";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    public static final String NAME = "extension.message.chat.groupTitle";

    private HeaderContract.Interface mHeaderInterface;

    private GroupVO mGroup;

    @RxService(dataSource = "im_cc")
    public RxGroupService mRxGroupService;

    private EventListener mGroupMemberListener;

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        // Injection runs before mRxGroupService is read below, and each later use still
        // null-checks it in case nothing was injected.
        InjectHelper.inject(this, mIdentity);

        // The header interface arrives asynchronously. Until this consumer runs, setTitle and
        // setGroupTitle skip their header update, so a title computed earlier is not shown. A
        // failed lookup is only logged.
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager)
                .subscribe(new Consumer<LayerTransactor>() {
            @Override
            public void accept(LayerTransactor layerTransactor) throws Exception {
                mHeaderInterface = layerTransactor.getRemoteInterface(HeaderContract.Interface.class);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessageLog.e(TAG, throwable.toString());
            }
        }));

        /*
         *  监听group变化
         */
        mGroupMemberListener = new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Only group update events are handled. Their content is cast unchecked to
                // List<Group>, and a null or empty list is ignored.
                if ("group_update_event_type".equals(event.type)) {
                    List<Group> groups = (List<Group>) event.content;
                    if (groups != null && !groups.isEmpty()) {
                        for (Group group : groups) {
                            if (group == null) {
                                continue;
                            }
                            // Groups are matched to this chat by target id. Each match replaces
                            // the cached mGroup and refreshes the title, so an update carrying
                            // three groups of which one matches sets the title once.
                            if (TextUtils.equals(group.getTargetId(), mTarget.getTargetId())) {
                                mGroup = GroupVOConvert.modelToVO(group);
                                setGroupTitle(mGroup);
                            }
                        }
                    }
                }
            }
        };
        // The listener is registered only when a service exists, matching the same check in
        // componentWillUnmount.
        if (mRxGroupService != null) {
            mRxGroupService.addEventListener(mGroupMemberListener);
        }
        // The initial load happens only for the group entity type "G"; other chats get titles only
        // from update events.
        if (TextUtils.equals("G", mEntityType)) {
            // mGroup is usually still null here. It is set only if an update event was delivered
            // between registration and this line, and then the cached group is shown without a
            // fetch.
            if (mGroup == null && mRxGroupService != null) {
                // The fetch reads local data and goes remote only when local is lacking. Results
                // are observed on the main thread.
                mDisposables.add(mRxGroupService.listGroupWithTargets(Collections.singletonList(Target.obtain(mTarget.getTargetId())), FetchStrategy.REMOTE_WHILE_LACK_LOCAL).observeOn(MainThreadScheduler.create())
                        .subscribe(new Consumer<Result<List<Group>>>() {
                            @Override
                            public void accept(Result<List<Group>> result) throws Exception {
                                // Exactly one group must come back. Zero or several results leave
                                // the title unchanged.
                                if (result != null && result.getData() != null && result.getData().size() == 1) {
                                    mGroup = GroupVOConvert.modelToVO(result.getData().get(0));
                                    setGroupTitle(mGroup);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a failed fetch, the title falls back to one derived from the
                                // conversation and entity type.
                                setTitle(ChatUtil.getTitleFromConversation(mConversation, mEntityType));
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
        if (mRxGroupService != null) {
            mRxGroupService.removeEventListener(mGroupMemberListener);
        }
    }

    /**
     * 设置默认title
     */
    private void setTitle(final String title) {
        // A null or empty title is dropped, as is any call made before the header interface is
        // available.
        if (mHeaderInterface != null && !TextUtils.isEmpty(title)) {
            final DynamicViewVO dynamicViewVO = new DynamicViewVO();
            dynamicViewVO.attr = new Attr();
            dynamicViewVO.attr.viewType = "text";
            dynamicViewVO.attr.viewValue = title;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHeaderInterface.setTitle(dynamicViewVO);
                }
            });
        }

    }

    private void setGroupTitle(GroupVO groupVO) {
        if (groupVO == null) {
            return;
        }
        final DynamicViewVO dynamicViewVO = new DynamicViewVO();
        dynamicViewVO.attr = new Attr();
        dynamicViewVO.attr.viewType = "text";
        // For displayName "Team" with 5 members, the title is "Team (5)". With null or empty
        // members, it is just "Team".
        if (groupVO.members != null && groupVO.members.size() >0) {
            dynamicViewVO.attr.viewValue = groupVO.displayName + " (" + groupVO.members.size() + ")";
        } else {
            dynamicViewVO.attr.viewValue = groupVO.displayName;
        }
        // The UI update is also skipped when the activity is finishing.
        if (mHeaderInterface != null && mContext != null && !mContext.isFinishing()) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHeaderInterface.setTitle(dynamicViewVO);
                }
            });
        }
    }
}
