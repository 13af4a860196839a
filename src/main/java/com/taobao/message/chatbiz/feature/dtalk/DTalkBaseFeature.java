/*
 * Provides the chat-page feature registered under NAME. On resume it calls
 * MessageInitializer.loginDingTalk with the current identifier. On mount it installs a config
 * lookup and a message-to-item-name mapper on the default chat component. It also forwards named
 * bubble events to the chat business service. Each override first reads the static $ipChange hook
 * and, when it is set, hands the call and its arguments to it instead of running its own body.
 * ipc$super and the super$ helpers let that hook reach the base-class onPageResume and
 * componentWillMount.
 */
package com.taobao.message.chatbiz.feature.dtalk;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.init.MessageInitializer;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;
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
import com.taobao.message.ui.messageflow.view.extend.system.SystemText;
import com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate;
import com.taobao.message.ui.messageflow.view.extend.text.Text;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.ui.messageflow.view.extend.video.Video;
import com.taobao.message.ui.monitor.UiTraceMonitor;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.util.ConfigCenterManager;

import java.util.HashMap;

/**
 * Description : Base feature for dingding.
 * 钉钉底层消息扩展基础Feature。
 */
@ExportExtension
public class DTalkBaseFeature extends ChatBizFeature {

    /**
     * Shared by all instances and volatile, so a hook set on any thread is seen on the next call
     * to any override; while it is null every override runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "extension.message.chat.dtalkBase";
    private static final String TAG = "DTalkBaseFeature";

    @Override
    @NonNull
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public void onPageResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPageResume.()V", new Object[]{this});
        } else {
            super.onPageResume();
            MessageLog.e("GlobalListenerDispatch", "DTalkBusinessChatLayer loginDingTalk ");
            MessageInitializer.loginDingTalk(TaoIdentifierProvider.getIdentifier(), false);
        }

    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, layer});
        } else {
            super.componentWillMount(layer);

            // Gives the adapter singleton a provider that resolves each (namespace, key) pair
            // through ConfigCenterManager.getBusinessConfig; being a singleton, the last feature
            // to mount sets it for all users of the adapter.
            WeexToDinamicXAdapter.getInstance().setOrangeConfigProvider(
                    (namespace, key) -> ConfigCenterManager.getBusinessConfig(namespace, key));

            // Waits for the component with id DefaultChatComponent, typed as
            // MessageFlowWithInputOpenComponent, and installs itemNameOf as its item-name
            // callback; errors from the stream are only logged, and the subscription is kept in
            // mDisposables.
            mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                    .subscribe(component -> component.setGetItemNameLisenter(DTalkBaseFeature::itemNameOf),
                            throwable -> MessageLog.e(TAG, throwable.toString())));

        }
    }

    /** Maps a message to the name of the flow item component that renders it. */
    private static String itemNameOf(MessageVO vo) {
        // A null originMessage skips the message-type checks, so the item name then depends only
        // on the type of vo.content.
        Message originMessage = (Message) vo.originMessage;
        String name;
        if (originMessage != null) {
            // Message-type checks win over content type: a message of type 114 whose content is a
            // Text still maps to sepA1, not to the text item.
            if (originMessage.getMsgType() == 111) {
                name = "component.message.flowItem.sepC1";
                return name;
            }

            if (originMessage.getMsgType() == 115) {
                name = "component.message.flowItem.sepB1";
                return name;
            }

            if (originMessage.getMsgType() == 114) {
                name = "component.message.flowItem.sepA1";
                return name;
            }

            if (originMessage.getMsgType() == 120) {
                name = "component.message.flowItem.sepB2";
                return name;
            }
        }

        // Checked in this order, so the first matching content type decides the item name.
        if (vo.content instanceof SystemText) {
            name = "component.message.flowItem.system";
        } else if (vo.content instanceof Image) {
            name = "component.message.flowItem.image";
        } else if (vo.content instanceof Audio) {
            name = "component.message.flowItem.audio";
        } else if (vo.content instanceof Geolocation) {
            name = "component.message.flowItem.geo";
        } else if (vo.content instanceof Text) {
            name = "component.message.flowItem.text";
        } else if (vo.content instanceof Video) {
            name = "component.message.flowItem.video";
        } else if (vo.content instanceof DynamicTemplate) {
            name = "component.message.flowItem.dynamic";
        } else if (vo.content instanceof FlexTemplate) {
            name = "component.message.flowItem.template";
        } else if (vo.content instanceof GoodsWithBtn) {
            name = "component.message.flowItem.goods";
        } else if (vo.content instanceof RedpackageHint) {
            name = "component.message.flowItem.redpackagehint";
        } else if (vo.content instanceof File) {
            name = "component.message.flowItem.file";
        } else if (vo.content instanceof VideoVoiceChatHint) {
            // Both custom hint types let CustomMsgHandler choose the name from their custom
            // extension type instead of using a fixed name.
            name = CustomMsgHandler.getItemName(((VideoVoiceChatHint) vo.content).getCustomMsgExtType());
        } else if (vo.content instanceof LastViewHint) {
            name = CustomMsgHandler.getItemName(((LastViewHint) vo.content).getCustomMsgExtType());
        } else if (vo.content instanceof Loading) {
            name = "component.message.flowItem.loading";
        } else {
            // Any unmatched content is logged with the whole VO, counted by the UI trace monitor,
            // and rendered with the degrade item.
            MessageLog.e(TAG, "消息被降级 getItemName() called with: messageVO = [" + vo + "]");
            UiTraceMonitor.getInstance().monitorDegrade();
            name = "component.message.flowItem.degrade";
        }

        return name;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        } else {
            boolean handled = false;
            // Events with a null or empty name are dropped without looking up the service.
            if (event != null && !TextUtils.isEmpty(event.name)) {
                // The service is looked up per event by its class, this feature's identity and its
                // data source; if none is registered, the event is not forwarded.
                MPChatBizComponentService service = GlobalContainer.getInstance().get(MPChatBizComponentService.class, this.mIdentity, this.mDataSource);
                if (service != null) {
                    // The event is changed in place, so a missing data map is created before the
                    // target is added.
                    if (event.data == null) {
                        event.data = new HashMap<>(1);
                    }

                    // Adding the target under the key target replaces any value already stored
                    // there before the service sees the event.
                    event.data.put("target", this.mTarget);
                    service.handleEvent(event);
                }
            }

            // The flag is never set on this path, so the result is false even when the service
            // received the event.
            return handled;
        }
    }

    /**
     * Static entry point through which the hook can run base-class behaviour on a given instance;
     * the method is chosen by the hash code of s, and each match returns null after the call.
     */
    public static Object ipc$super(DTalkBaseFeature feature, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1950700062:
                    feature.super$onPageResume();
                    break;
                case -643814379:
                    feature.super$componentWillMount((ChatLayer) os[0]);
                    break;
                // Any name whose hash code matches neither case raises InstantReloadException,
                // with the name and its hash code in the message.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/message/chatbiz/feature/dtalk/DTalkBaseFeature"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Throwables from the base-class calls pass through unwrapped, including checked ones,
            // through the generic rethrow helper.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T means the throwable is thrown unchanged without a throws clause, and
     * the RuntimeException return type lets callers write throw rethrow$(...) so the compiler sees
     * the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These wrappers exist because super calls cannot be made from the static ipc$super, so each
     * one exposes one base-class method on this instance.
     */
    private void super$onPageResume() {
        super.onPageResume();
    }

    private void super$componentWillMount(ChatLayer layer) {
        super.componentWillMount(layer);
    }

}
