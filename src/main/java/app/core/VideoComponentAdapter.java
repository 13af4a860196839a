/*
 * Builds the video component for a wrapped platform view, preferring the "videoplus" type when it
 * is registered and falling back to "video" otherwise; lifecycle, layout and updates still come
 * from ComponentWrapper.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.WXComponentRegistry;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VideoComponentAdapter extends ComponentWrapper {
    public static transient volatile IpChange $ipChange;

    @Override
    public WXComponent createComponent(Map<String, String> attributes, Map<String, String> styles, List<String> events, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (WXComponent) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;Ljava/util/List;Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{this, attributes, styles, events, type});

        // Writes into the caller's attribute map, so the "true" default is also visible to whoever
        // holds that map; an explicit value, even "false", is kept.
        if (!attributes.containsKey("controlsViewHidden")) {
            attributes.put("controlsViewHidden", "true");
        }
        WXSDKInstance sdkInstance = WXSDKManager.getInstance().getSDKInstance(getRenderView().getPageId());
        BasicComponentData componentData = new BasicComponentData(getRef(), "videoplus", "");
        componentData.addAttr(attributes);
        componentData.addStyle(styles);
        componentData.addEvent(new HashSet<String>(events));
        WXComponent video;
        // Only the "videoplus" path carries attributes, styles and events in its component data;
        // the "video" fallback starts with empty data and gets them through the calls below.
        if (WXComponentRegistry.getComponent("videoplus") != null) {
            video = WXComponentFactory.newInstance(sdkInstance, null, componentData);

        }else {
            video = WXComponentFactory.newInstance(sdkInstance, null, new BasicComponentData(getRef(), "video", ""));
        }
        // Both paths then apply attributes, styles and events the same way as the base
        // createComponent.
        video.createView();
        video.updateAttrs(attributes);
        video.updateStyles(styles);
        video.addEvent(new HashSet(events));
        video.applyComponentEvents();
        return video;
    }
}
