/*
 * Turns a url bubble event from the chat input into a navigation. It reads the item's actionUrl
 * and adds to it the runtime context's parameters plus a sessionType, then opens the result with
 * Nav. sessionType comes from getOldSessionType, which maps the data source type and entity type
 * resolved for the component's biz type to a numeric string. Every event, handled or not, is still
 * passed on to the superclass handler; delayInitTime returns 300.
 */
package com.taobao.message.chat.component.chatinput;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.chat.component.chatinput.model.ChatInputItemVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ICvsBizTypeMapperProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;

@ExportExtension
public class NavPanelUrlFeature extends ComponentExtension<InputComponent> {
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "extension.message.chat.navPanelUrl";
    private static final String TAG = "NavPanelUrlFeature";

    @Override // com.taobao.message.container.common.component.ComponentExtension, com.taobao.message.container.common.component.Component
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? "extension.message.chat.navPanelUrl" : (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override // com.taobao.message.container.common.component.ComponentExtension, com.taobao.message.container.common.component.Component
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, bubbleEvent})).booleanValue();
        }
        // Only events named url are acted on; all others go straight to the superclass.
        if ("url".equals(bubbleEvent.name)) {
            String str = "";
            if (bubbleEvent.object instanceof ChatInputItemVO) {
                str = ((ChatInputItemVO) bubbleEvent.object).actionUrl;
            }
            // Nothing is opened when the payload is not a ChatInputItemVO, its actionUrl is empty,
            // or no component is attached.
            if (!TextUtils.isEmpty(str) && this.mComponent != null) {
                Activity context = ((InputComponent) this.mComponent).getRuntimeContext().getContext();
                try {
                    // The component's biz type is converted to a string and resolved to the types,
                    // degrading if needed; a failure here lands in the catch below.
                    ICvsBizTypeMapperProvider.Types typesFromBizTypeAllowDegrade = ConfigManager.getInstance().getCvsBizTypeMapperProvider().getTypesFromBizTypeAllowDegrade(String.valueOf(((InputComponent) this.mComponent).getProps().getBizType()));
                    Bundle bundle = new Bundle();
                    // Context parameters are copied first, so the sessionType put next replaces
                    // any sessionType they already carry.
                    if (((InputComponent) this.mComponent).getRuntimeContext().getParam() != null) {
                        bundle.putAll(((InputComponent) this.mComponent).getRuntimeContext().getParam());
                    }
                    bundle.putString("sessionType", getOldSessionType(typesFromBizTypeAllowDegrade.dataSourceType, typesFromBizTypeAllowDegrade.entityType));
                    Nav.from(context).toUri(URLUtil.bindParamWith$(str, bundle));
                } catch (Throwable th) {
                    MessageLog.e(TAG, th, new Object[0]);
                    Nav.from(context).toUri(str);
                }
            }
        }
        return super.handleEvent(bubbleEvent);
    }

    /**
     * Maps data source type str and entity type str2 to a code. im_cc with U gives 1, im_cc with G
     * gives 3, and any other im_cc gives 0. im_bc gives 2 and the third listed source gives 10;
     * anything else, null included, gives 0. For example, (im_cc, G) returns 3.
     */
    public static String getOldSessionType(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getOldSessionType.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2});
        }
        return "im_cc".equals(str) ? "U".equals(str2) ? "1" : "G".equals(str2) ? "3" : "0" : "im_bc".equals(str) ? "2" : "im_dingtalk".equals(str) ? "10" : "0";
    }

    @Override
    public long delayInitTime() {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? 300 : ((Number) ipChange.ipc$dispatch("delayInitTime.()J", new Object[]{this})).longValue();
    }

    /**
     * Lets the dispatcher reach the superclass handleEvent by name. Only a name whose hash code
     * equals the single value checked calls super$handleEvent; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(NavPanelUrlFeature navPanelUrlFeature, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() == -810005554) {
            return new Boolean(navPanelUrlFeature.super$handleEvent((BubbleEvent) objArr[0]));
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/chat/component/chatinput/NavPanelUrlFeature"));
    }

    /**
     * Exposes super.handleEvent to ipc$super, because Java cannot call a superclass method on
     * another instance directly.
     */
    private boolean super$handleEvent(BubbleEvent bubbleEvent) {
        return super.handleEvent(bubbleEvent);
    }
}
