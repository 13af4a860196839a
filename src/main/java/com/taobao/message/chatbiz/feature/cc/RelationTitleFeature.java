/*
 * Keeps the chat header title in sync with the remark name the user sets for the current chat
 * partner. On mount it injects the relation service, fetches the header interface from the common
 * layer asynchronously, and registers a listener for relation-add events; unmount removes that
 * same listener. The header fetch and the listener are independent, so a matching event that
 * arrives before the header interface is available changes nothing.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.constant.RelationConstant;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.service.RxRelationService;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.List;

/**
 * 聊天界面监听备注名称修改变更
 */
@ExportExtension
public class RelationTitleFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.relationTitle";
    private static final String TAG = "RelationTitleFeature";
    @RxService(dataSource = "im_cc")
    public RxRelationService mRxRelationService;
    private HeaderContract.Interface mHeaderInterface;
    private EventListener mRelationChangeListener;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        // Injection fills mRxRelationService from its RxService annotation using this chat's
        // identity; it must run before the registration below, which is skipped if the field stays
        // null.
        InjectHelper.inject(this, mIdentity);
        // The subscription is tracked in mDisposables, and mHeaderInterface is set only when the
        // remote transactor emits; errors are only logged.
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager).subscribe(commonTransactor -> {
            mHeaderInterface = commonTransactor.getRemoteInterface(HeaderContract.Interface.class);
        }, throwable -> MessageLog.e(TAG, throwable.toString())));
        mRelationChangeListener = event -> {
            if (RelationConstant.Event.EVENT_RELATION_ADD.equals(event.type)) { // 监听关系事件
                List eventContent = (List) event.content;
                if (eventContent != null && !eventContent.isEmpty()) {
                    // Every relation in the list is checked; if several match the target, each
                    // non-empty remark name is applied in turn, so the last one wins.
                    for (Relation relation : (List<Relation>) eventContent) {
                        if (relation != null && TextUtils.equals(relation.getTargetId(), mTarget.getTargetId())) { // 关系信息与用户信息相关联
                            String remarkName = relation.getTargetRemarkName();
                            if (!TextUtils.isEmpty(remarkName)) {
                                setTitle(remarkName);
                            } else {
                                MessageLog.e(TAG, "remarkName is empty!!!");
                            }
                        }
                    }
                }
            }

        };
        if (mRxRelationService != null) {
            mRxRelationService.addEventListener(mRelationChangeListener);
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // The field holds the same instance that was passed to addEventListener, which lets
        // removal match it.
        if (mRxRelationService != null) {
            mRxRelationService.removeEventListener(mRelationChangeListener);
        }
    }

    private void setTitle(String title) {
        if (mHeaderInterface != null && !TextUtils.isEmpty(title)) {
            DynamicViewVO viewVO = new DynamicViewVO();
            viewVO.attr = new Attr();
            viewVO.attr.viewType = "text";
            viewVO.attr.viewValue = title;
            // The header update is posted with runOnUiThread, so setTitle can be called from
            // whatever thread delivers relation events.
            mContext.runOnUiThread(() -> mHeaderInterface.setTitle(viewVO));
        }

    }
}
