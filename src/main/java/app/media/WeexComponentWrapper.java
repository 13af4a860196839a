/*
 * Adapts a Weex component to the platform view lifecycle of a render view. onCreate runs setup,
 * creates the component through the overridable createComponent and zeroes a cached size and
 * position; the other callbacks forward to that component. Most callbacks skip a null component.
 * getView, onAttached and onLayout use it directly, so they require onCreate to have run. onLayout
 * reuses the cached size and position objects on every pass.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicPosition;
import com.taobao.weex.ui.action.GraphicSize;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WeexComponentWrapper extends PlatformView {

    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    /**
     * Public so subclasses and callers can reach it; null until onCreate assigns it.
     */
    public WXComponent component;

    /**
     * The last applied size. It starts at 0 by 0, so the first layout with any non-zero side
     * reaches the component.
     */
    private GraphicSize size;
    private GraphicPosition position;
    @Override
    public void onCreate(RenderView renderView, Map<String, String> attributes, Map<String, String> styles,
            List<String> types) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/RenderView;Ljava/util/Map;Ljava/util/Map;Ljava/util/List;)V", new Object[]{
                this, renderView, attributes, styles, types});
            return;
        }
        // setup runs before createComponent, which reads getRenderView, getViewId and getViewType.
        super.setup(renderView, attributes, styles, types);
        component = createComponent(attributes, styles, types, getViewType());

        // Created after the component, so onLayout must not run before onCreate completes.
        size = new GraphicSize(0, 0);
        position = new GraphicPosition(0f, 0f, 0f, 0f);
    }

    public WXComponent createComponent(Map<String, String> attributes, Map<String, String> styles,
            List<String> types, String viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WXComponent) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;Ljava/util/List;Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{
                this, attributes, styles, types, viewType});
        }
        WXComponent component;
        // Finds the SDK instance by the render view's page id. The component is created with no
        // parent and no attributes, then gets its view, attributes, styles and events in this
        // order.
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(getRenderView().getPageId());
        component = WXComponentFactory.newInstance(instance, null, new BasicComponentData<WXComponent>(
                getViewId(), getViewType(), ""));
        component.createView();
        component.updateAttrs((Map) attributes);
        component.updateStyles((Map) styles);
        component.addEvent(new HashSet(types));
        component.applyComponentEvents();
        return component;
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        // The host view produced by createView in createComponent.
        return component.getHostView();
    }

    @Override
    public void onAttached() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Attaching makes the same resume call as onResume, but without its null check.
        component.onActivityResume();
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if(component != null) {
            // show and hide report appear and disappear to the component, each with "none" as the
            // second argument.
            component.notifyAppearStateChange("appear", "none");
        }
    }

    @Override
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if(component != null) {
            component.notifyAppearStateChange("disappear", "none");
        }
    }

    @Override
    public void updateAttrs(Map<String, String> attributes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, attributes});
            return;
        }
        if(component != null) {
            component.updateAttrs((Map) attributes);
        }
    }

    @Override
    public void updateStyles(Map<String, String> styles) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, styles});
            return;
        }
        if(component != null) {
            component.updateStyles((Map) styles);
        }
    }

    @Override
    public void updateParam(String event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, event});
            return;
        }
        // Adds the event name to the component's event set and also through addEvent.
        if(component != null) {
            component.getEvents().addEvent(event);
            component.addEvent(event);
        }
    }

    @Override
    public void updateText(String event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, event});
            return;
        }
        if(component != null) {
            // Removes the named event from the component.
            component.removeEvent(event);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if(component != null) {
            component.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if(component != null) {
            component.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        if(component != null) {
            component.destroy();
        }
    }

    @Override
    public void onLayout(float left, float top, float width, float height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(FFFF)V", new Object[]{this, new Float(left), new Float(top),
                    new Float(width), new Float(
                    height)});
            return;
        }
        super.onLayout(left, top, width, height);
        // Returns when width and height exactly equal the cached values. The position is therefore
        // refreshed only together with a size change.
        if(size.getWidth() == width && size.getHeight() == height) {
            return;
        }
        size.update(width, height);
        // The arguments are top, top plus height, left and left plus width: left 10, top 20, width
        // 100 and height 50 give 20, 70, 10 and 110.
        position.update(top, top + height, left, left + width);
        component.setDemission(size, position);
        // Hands the cached size and position objects to the component, then has it apply the
        // layout.
        component.applyLayoutOnly();
    }
}
