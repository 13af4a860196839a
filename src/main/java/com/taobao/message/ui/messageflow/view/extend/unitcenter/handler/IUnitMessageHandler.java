/*
 * Contract for handlers that render messages in a componentized list. Its methods follow a list
 * adapter's path: choose a view type for a message at a position, create a content holder for that
 * view type, then bind the message to the holder. componentWillMount hands over the view, props,
 * services and shared view-type sets and URL map, and componentWillUnmount is the matching
 * teardown hook.
 */
package com.taobao.message.ui.messageflow.view.extend.unitcenter.handler;

import android.support.annotation.NonNull;

import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.MessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;

import java.util.Map;
import java.util.Set;

/**
 * 负责消息ui渲染的分发
 */
public interface IUnitMessageHandler {

    void handleItemViewType(MessageVO<Object> messageVO, @NonNull IComponentizedListItem.ItemViewTypeHelper helper, int position, String code);

    void onCreateContentHolder(UnitCenterMessageView.UnitCenterHolder unitCenterHolder, int viewType);

    void onBindContentHolder(UnitCenterMessageView.UnitCenterHolder unitCenterHolder, MessageVO<Object> messageVO, int position, String code);

    /**
     * The three sets of view types and the URL-to-template-id map are shared objects passed in by
     * the caller, and the implementation decides how to use them.
     */
    void componentWillMount(MessageView messageView, MessageFlowViewContract.Props props, MessageFlowViewContract.Interface aInterface, IUnitCenterService unitCenterService, ITemplateSyncService templateSyncService, Set<Integer> wgIllegalViewType, Set<Integer> commonIllegalViewType, Set<Integer> weexIllegalViewType, Map<String, Integer> weexUrl2TemplateIdMap);

    void componentWillUnmount();
}
