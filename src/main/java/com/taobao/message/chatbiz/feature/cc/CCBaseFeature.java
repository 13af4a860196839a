/*
 * Exported chat extension that prepares message-flow rendering for the default chat component. On
 * mount it gives the Weex-to-DinamicX adapter a config lookup and injects its annotated services.
 * It then waits for the default chat component and installs a resolver that maps each message to a
 * flow-item component name. Bubble and notify events also go to the injected component service
 * when it is present. Page resume runs downgrade recovery for this identity, and unmount releases
 * the action-menu helper created for the component.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.recovery.AccsSyncDowngradeRecovery;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uibiz.chat.drawermenu.actionmenu.CCActionMenuHelper;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.view.extend.custom.loading.Loading;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;
import com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO;
import com.taobao.message.ui.messageflow.view.extend.text.QuoteText;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.ui.monitor.UiTraceMonitor;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.message.uibiz.service.unitcenter.UnitCenterLayoutConvertService;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams;
import com.taobao.message.util.ConfigCenterManager;

@ExportExtension
public class CCBaseFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.ccBase";

    private static final String TAG = "CCBaseFeature";

    /**
     * Filled by InjectHelper.inject during componentWillMount, so it is only usable after mount;
     * the item-name resolver depends on it for unrecognized content.
     */
    @Service
    public IUnitCenterService unitCenterService;

    @Service
    public ITemplateSyncService templateSyncService;

    /**
     * Injected from the "im_cc" data source and may still be null, which is why both event
     * handlers check it before forwarding.
     */
    @Service(dataSource = "im_cc")
    public MPChatBizComponentService mComponentService;

    /**
     * Assigned only when the default chat component is emitted, so it stays null if that never
     * happens.
     */
    private CCActionMenuHelper menuHelper;

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        super.componentWillMount(layer);
        // Start time for the debug-only cost1 and cost2 logs, which measure setup before and after
        // the subscription is registered.
        long s = System.currentTimeMillis();
        WeexToDinamicXAdapter.getInstance().setOrangeConfigProvider((bizType, key) -> ConfigCenterManager.getBusinessConfig(bizType, key));
        // Must run before any item name is resolved, because the resolver below reads
        // templateSyncService and unitCenterService.
        InjectHelper.inject(this, mIdentity);
        if (com.taobao.message.kit.util.Env.isDebug()){
            com.taobao.message.kit.util.MessageLog.e("WeiYuOpt", TAG + " cost1:" + (System.currentTimeMillis() - s));
        }

        // The callback runs for each emission of the component with this id. Each time, it
        // installs the resolver and builds a fresh menu helper.
        mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                .subscribe(
                        component -> {
                            //根据消息内容选择消息流组件名，无法识别时降级
                            component.setGetItemNameLisenter(vo -> {
                                String itemName;
                                // Known content types map straight to fixed component names. Only
                                // other content goes through the unit center.
                                if (vo.content instanceof GoodsWithBtn) {
                                    itemName = "component.message.flowItem.goods";
                                }else if (vo.content instanceof QuoteText) {
                                    itemName = "component.message.flowItem.quoteText";
                                } else if (vo.content instanceof ShareGoodsMsgVO) {
                                    itemName = "component.message.flowItem.sepC1";
                                }else if (vo.content instanceof Loading) {
                                    //加载更多
                                    itemName = "component.message.flowItem.loading";
                                } else {
                                    // Fallback path: the sync service supplies the layout template
                                    // for the message type, and the unit center picks a name from
                                    // the template plus the raw message.
                                    Message message = (Message) vo.originMessage;
                                    String layout = templateSyncService.getLayout(vo.msgType);
                                    UnitCenterParams unitCenterParams = new UnitCenterParams();
                                    // The key is the decimal text of the page's cvsType parameter;
                                    // for example, a cvsType of 1 gives the key "1".
                                    unitCenterParams.key = String.valueOf(mParam.getInt("cvsType"));
                                    unitCenterParams.msgData = message;
                                    unitCenterParams.jsonMsgData = message.getMsgData();
                                    unitCenterParams.templateData = layout;
                                    unitCenterParams.convertService = UnitCenterLayoutConvertService.getInstance();
                                    itemName = unitCenterService.onUnitCenterName(unitCenterParams);
                                    // A null or empty name means the unit center could not match
                                    // the message, so it is downgraded.
                                    if (!TextUtils.isEmpty(itemName)) {
                                        UiTraceMonitor.getInstance().trace(TAG + " getItemName() layout=" + layout + ",name=" + itemName, vo);
                                    } else {
                                        // Turns tracing on before the degrade trace is written, so
                                        // the downgrade is recorded even when tracing was off.
                                        UiTraceMonitor.getInstance().setOpen(true);
                                        UiTraceMonitor.getInstance().trace(TAG + " 消息被降级 getItemName() layout=" + layout + ",name=" + itemName, vo);
                                        UiTraceMonitor.getInstance().monitorDegrade();
                                        // Generic placeholder item, so an unmatched message still
                                        // renders instead of getting no name.
                                        itemName = "component.message.flowItem.degrade";
                                    }
                                }
                                return itemName;
                            });
                            menuHelper = new CCActionMenuHelper(component);
                            menuHelper.init();
                        }, error -> {
                            // On error only a log line is written; no resolver or menu helper is
                            // installed.
                            com.taobao.message.kit.util.MessageLog.e(TAG, error.toString());
                        }));

        if (com.taobao.message.kit.util.Env.isDebug())
            com.taobao.message.kit.util.MessageLog.e("WeiYuOpt", TAG + " cost2:" + (System.currentTimeMillis() - s));
    }

    /**
     * 处理事件
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // The service sees the event first, but its result is ignored; only the superclass result
        // decides whether the event is handled.
        if (mComponentService != null)
            mComponentService.handleEvent(event);
        return super.handleEvent(event);
    }

    @Override
    public void onReceive(NotifyEvent<?> e) {
        super.onReceive(e);
        if (mComponentService != null){
            mComponentService.onReceiveNotifyEvent(e);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        /**
         * 恢复IM降级场景处理
         */
        AccsSyncDowngradeRecovery.getInstance().recovery(mIdentity);
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // The null check covers an unmount that happens before the component was ever emitted.
        if (menuHelper != null) {
            menuHelper.unInit();
        }
    }
}
