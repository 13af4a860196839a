/*
 * Builds the Weex component behind a video platform view, using the registered videoplus component
 * if there is one and plain video otherwise. It overrides the wrapper's createComponent, so
 * WeexComponentWrapper.onCreate calls it after setup and keeps the result.
 */
package app.media;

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

public class VideoComponentFactory extends WeexComponentWrapper {

    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    @Override
    public WXComponent createComponent(Map<String, String> attributes, Map<String, String> styles, List<String> types, String viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WXComponent) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;Ljava/util/List;Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{
                this, attributes, styles, types, viewId});
        }
        // Writes into the caller's attribute map, so the hidden-controls default is also seen by
        // whoever holds that map; an explicit value is kept.
        if(!attributes.containsKey("controlsViewHidden")) {
            attributes.put("controlsViewHidden", "true");
        }
        WXComponent component;
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(getRenderView().getPageId());
        BasicComponentData<WXComponent> componentData = new BasicComponentData<WXComponent>(
                    getViewId(), "videoplus", "");
        componentData.addAttr((Map) attributes);
        componentData.addStyle((Map) styles);
        componentData.addEvent(new HashSet<>(types));
        // The videoplus data carries the attributes, styles and events at creation, while the
        // fallback gets bare data. Both paths then receive the same values through updateAttrs,
        // updateStyles and addEvent below.
        if(WXComponentRegistry.getComponent("videoplus") != null) {
            component = WXComponentFactory.newInstance(instance, null, componentData);
        } else {
            // Fall back to the plain video component
            component = WXComponentFactory.newInstance(instance, null, new BasicComponentData<WXComponent>(
                    getViewId(), "video", ""));
        }
        component.createView();
        component.updateAttrs((Map) attributes);
        component.updateStyles((Map) styles);
        component.addEvent(new HashSet(types));
        component.applyComponentEvents();
        return component;
    }

}
