/*
 * Chat layer extension that adds item naming, an action menu, split-flow checks and a BC event
 * listener to the chat page. On mount it points the template adapter's config lookups at
 * ConfigCenterManager, registers the BC event listener, and waits for the "DefaultChatComponent"
 * component. When that component arrives, it installs a resolver that maps each message's content
 * type to a flow item component name, with "degrade" as the last resort, and then builds the
 * action menu helper. Bubble events are forwarded to MPChatBizComponentService. Unmount releases
 * the listener, the menu helper and the cloud message callback that mount-time work left behind.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.support.annotation.NonNull;

import com.taobao.message.biz.BcEventService;
import com.taobao.message.biz.bc.BcChatEventListener;
import com.taobao.message.biz.cloud.CloudMessageNode;
import com.taobao.message.biz.splitflow.SplitFlowManager;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.actionmenu.BCActionMenuHelper;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.audio.Audio;
import com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler;
import com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint.LastViewHint;
import com.taobao.message.ui.messageflow.view.extend.custom.loading.Loading;
import com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint.RedpackageHint;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.VideoVoiceChatHint;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicTemplate;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.File;
import com.taobao.message.ui.messageflow.view.extend.geo.Geolocation;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO;
import com.taobao.message.ui.messageflow.view.extend.system.SystemText;
import com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate;
import com.taobao.message.ui.messageflow.view.extend.text.Text;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.ui.messageflow.view.extend.video.Video;
import com.taobao.message.ui.monitor.UiTraceMonitor;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.message.uibiz.service.unitcenter.UnitCenterLayoutConvertService;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams;
import com.taobao.message.util.ConfigCenterManager;

import tb.ConsumerCallback;

@ExportExtension
public class BCBaseFeature extends ChatBizFeature {

    /**
     * getName returns this key to identify the extension.
     */
    public static final String NAME = "extension.message.chat.bcBase";
    private static final String TAG = "BCBaseFeature";

    /**
     * Assigned only inside the component subscription, so it is still null if unmount comes first;
     * the null check in componentWillUnmount covers that.
     */
    private BCActionMenuHelper menuHelper;
    /**
     * Set only when BcEventService is available at mount; removeChatEventListener skips removal
     * while it is null.
     */
    private BcChatEventListener chatEventListener;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer parent) {
        super.componentWillMount(parent);
        // Each lookup passes the same key and default straight through to ConfigCenterManager's
        // business config.
        WeexToDinamicXAdapter.getInstance().setOrangeConfigProvider(new WeexToDinamicXAdapter.IOrangeConfigProvider() {
            @Override
            public String getBusinessConfig(String key, String def) {
                return ConfigCenterManager.getBusinessConfig(key, def);
            }
        });
        // The subscription is added to mDisposables, and its callback runs once the component with
        // id "DefaultChatComponent" of type MessageFlowWithInputOpenComponent is emitted. A
        // failure goes to the error callback, which only logs it.
        this.mDisposables.add(this.observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class).subscribe(new ConsumerCallback<MessageFlowWithInputOpenComponent>() {
            @Override
            public void accept(MessageFlowWithInputOpenComponent component) throws Exception {
                component.setGetItemNameLisenter(new IGetItemNameListener() {
                    @Override
                    public String getItemName(MessageVO messageVO) {
                        // The checks run in order and the first match wins, so a content object
                        // matching several types gets the earliest name. For example, Text content
                        // yields "component.message.flowItem.text".
                        if (messageVO.content instanceof ShareGoodsMsgVO) {
                            return "component.message.flowItem.sepC1";
                        } else if (messageVO.content instanceof Text) {
                            return "component.message.flowItem.text";
                        } else if (messageVO.content instanceof SystemText) {
                            return "component.message.flowItem.system";
                        } else if (messageVO.content instanceof Image) {
                            return "component.message.flowItem.image";
                        } else if (messageVO.content instanceof Audio) {
                            return "component.message.flowItem.audio";
                        } else if (messageVO.content instanceof Geolocation) {
                            return "component.message.flowItem.geo";
                        } else if (messageVO.content instanceof Video) {
                            return "component.message.flowItem.video";
                        } else if (messageVO.content instanceof DynamicTemplate) {
                            return "component.message.flowItem.dynamic";
                        } else if (messageVO.content instanceof FlexTemplate) {
                            return "component.message.flowItem.template";
                        } else if (messageVO.content instanceof GoodsWithBtn) {
                            return "component.message.flowItem.goods";
                        } else if (messageVO.content instanceof RedpackageHint) {
                            return "component.message.flowItem.redpackagehint";
                        } else if (messageVO.content instanceof File) {
                            return "component.message.flowItem.file";
                        } else if (messageVO.content instanceof VideoVoiceChatHint) {
                            // Video/voice chat hints and last-view hints take their name from
                            // CustomMsgHandler based on their custom extension type, not from a
                            // fixed string.
                            return CustomMsgHandler.getItemName(((VideoVoiceChatHint) (messageVO.content)).getCustomMsgExtType());
                        } else if (messageVO.content instanceof LastViewHint) {
                            return CustomMsgHandler.getItemName(((LastViewHint) (messageVO.content)).getCustomMsgExtType());
                        } else if (messageVO.content instanceof Loading) {
                            return "component.message.flowItem.loading";
                        } else if (messageVO.originMessage != null && ((Message) messageVO.originMessage).getExtInfo() != null && ((Message) messageVO.originMessage).getExtInfo().get("convertFrom") != null && TextUtils.equals("bc", (CharSequence) ((Message) messageVO.originMessage).getExtInfo().get("convertFrom"))) {
                            // messages converted from bc are resolved through the unit center before degrading
                            ITemplateSyncService templateSyncService = DelayInitContainer.getInstance().get(ITemplateSyncService.class);
                            IUnitCenterService unitCenterService = DelayInitContainer.getInstance().get(IUnitCenterService.class);
                            // Both delayed-init services must be present; otherwise no unit center
                            // name is tried and the message degrades.
                            if (templateSyncService != null && unitCenterService != null) {
                                Message originMessage = (Message) messageVO.originMessage;
                                // The layout template is looked up by the message's msgType and
                                // passed to the unit center as templateData.
                                String layout =  templateSyncService.getLayout(messageVO.msgType);
                                UnitCenterParams unitCenterParams = new UnitCenterParams();
                                // The key is the page's integer cvsType rendered as text, e.g. 3
                                // becomes "3".
                                unitCenterParams.key = String.valueOf(mProps.getParam().getInt("cvsType"));
                                unitCenterParams.msgData = originMessage;
                                unitCenterParams.jsonMsgData = originMessage.getMsgData();
                                unitCenterParams.templateData = layout;
                                unitCenterParams.convertService = UnitCenterLayoutConvertService.getInstance();
                                String name =  unitCenterService.onUnitCenterName(unitCenterParams);
                                // A non-empty unit center name is used as is; an empty result is
                                // traced with the layout and falls through to degrade.
                                if (!TextUtils.isEmpty(name)) {
                                    return name;
                                } else {
                                    UiTraceMonitor.getInstance().trace("BCBaseFeature 消息被降级 getItemName() layout="+layout +",name="+name, messageVO);
                                }
                            }
                        }
                        // Every message that reaches here without a name is counted as a degrade
                        // and shown with the degrade item.
                        UiTraceMonitor.getInstance().monitorDegrade();
                        return "component.message.flowItem.degrade";
                    }
                });
                // The helper needs the emitted component, so it can only be built inside this
                // callback, after the name resolver is set.
                menuHelper = new BCActionMenuHelper(mContext, mTarget.getTargetId(), mProps, component);
                menuHelper.init(component, mProps);
                // "0" is the value used when "switch_request_by_pass" is not configured; the
                // result is passed through to the split-flow check.
                String switchConfig = ConfigCenterManager.getBusinessConfig("switch_request_by_pass", "0");
                // The split-flow manager is selected by the account's long nick and checked
                // against this page's params, target id and identity.
                SplitFlowManager.getInstance(mIAccount.getLongNick()).checkNeedSplitFlow(mParam, mTarget.getTargetId(), mIdentity, switchConfig);
            }
        }, new ConsumerCallback<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the component stream are only logged; nothing is retried.
                MessageLog.e(TAG, throwable.toString());
            }
        }));
        // Registered right at mount, independent of when the chat component arrives.
        addChatEventListener();
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        // result is never changed, so this method returns false even after the event is forwarded.
        boolean result = false;
        // Null events and events without a name are ignored.
        if (bubbleEvent != null && !TextUtils.isEmpty(bubbleEvent.name)) {
            // The service is looked up on every event for this feature's identity and data source,
            // and a missing service drops the event.
            MPChatBizComponentService mpChatBizComponentService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, mIdentity, mDataSource);
            if (mpChatBizComponentService != null) {
                mpChatBizComponentService.handleEvent(bubbleEvent);
            }
        }
        return result;
    }

    @Override
    public void componentWillUnmount() {
        // The base unmount runs first, then each resource created at mount is released.
        super.componentWillUnmount();
        removeChatEventListener();
        if(menuHelper != null) {
            menuHelper.unInit();
        }

        // The cloud message node for this identity and data source drops its callback, if such a
        // node exists.
        CloudMessageNode cloudMessageNode = GlobalContainer.getInstance().get(CloudMessageNode.class, mIdentity, mDataSource);
        if (cloudMessageNode != null) cloudMessageNode.removeCallBack();
    }

    private void addChatEventListener(){
        // The listener is bound to this page's account, props, target and identity.
        BcEventService bcEventService = GlobalContainer.getInstance().get(BcEventService.class);
        if(bcEventService != null) {
            chatEventListener = new BcChatEventListener(mIAccount, mProps,mTarget, mIdentity);
            bcEventService.addEventListener(chatEventListener);
        }
    }

    private void removeChatEventListener(){
        BcEventService bcEventService = GlobalContainer.getInstance().get(BcEventService.class);
        // Both must be present, because the listener exists only if the service was found at
        // mount.
        if(bcEventService != null && chatEventListener != null) {
            bcEventService.removeEventListener(chatEventListener);
        }
    }

}
