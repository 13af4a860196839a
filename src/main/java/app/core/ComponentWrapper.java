/*
 * Hosts a Weex WXComponent inside a platform view of the render view. initView sets up the base
 * view and builds the component, and later attribute, style, event, appear-state, lifecycle and
 * layout calls are forwarded to that one component. The component field is null until initView
 * runs, so most forwarders check it first; getView, onCreate and layout do not. Each method first
 * reads $ipChange and, when it is set, passes its arguments to ipc$dispatch and returns that
 * result instead of running its own body.
 */
package app.core;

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

public class ComponentWrapper extends PlatformView {
    public static transient volatile IpChange $ipChange;
    /**
     * Built by createComponent during initView; a subclass changes the kind of component by
     * overriding that method.
     */
    public WXComponent component;
    /**
     * Last size pushed to the component; layout compares the new width and height against it to
     * skip unchanged sizes.
     */
    private GraphicSize size;
    private GraphicPosition position;

    @Override
    public void initView(RenderView rv, Map<String, String> attributes, Map<String, String> styles, List<String> events) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/RenderView;Ljava/util/Map;Ljava/util/Map;Ljava/util/List;)V", new Object[]{this, rv, attributes, styles, events});
            return;
        }
        // Base setup runs before createComponent, which looks up the page id through
        // getRenderView() and also uses getRef() and getType().
        super.setup(rv, attributes, styles, events);
        this.component = createComponent(attributes, styles, events, getType());
        // Starting at 0 by 0 means the first layout with any nonzero width or height always
        // reaches setDemission.
        this.size = new GraphicSize(0, 0);
        this.position = new GraphicPosition(0, 0, 0, 0);
    }

    /**
     * Creates the component with no parent, builds its view, then applies attributes, styles and
     * events in that order, with applyComponentEvents last, after the event set is filled. The
     * component type comes from getType().
     */
    public WXComponent createComponent(Map<String, String> attributes, Map<String, String> styles, List<String> events, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (WXComponent) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;Ljava/util/List;Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{this, attributes, styles, events, type});

        WXSDKInstance sdkInstance = WXSDKManager.getInstance().getSDKInstance(getRenderView().getPageId());
        WXComponent ret = WXComponentFactory.newInstance(sdkInstance, null, new BasicComponentData<>(getRef(), getType(), ""));
        ret.createView();
        ret.updateAttrs(attributes);
        ret.updateStyles(styles);
        // The event list is copied into a set, so a name listed twice is added once.
        ret.addEvent(new HashSet(events));
        ret.applyComponentEvents();
        return ret;
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        return component.getHostView();
    }

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Creation is handled as a resume for the component, the same call onStart makes.
        component.onActivityResume();
    }

    @Override
    public void show2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (component != null) {
            // Reports appearance with the same "none" second argument that hide2 passes for
            // disappearance.
            component.notifyAppearStateChange("appear", "none");
        }
    }

    @Override
    public void hide2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (component != null) {
            component.notifyAppearStateChange("disappear", "none");
        }
    }

    @Override
    public void updateAttributes(Map<String, String> attributes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, attributes});
            return;
        }
        if (component != null) {
            component.updateAttrs(attributes);
        }
    }

    @Override
    public void updateStyles(Map<String, String> style) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, style});
            return;
        }
        if (component != null) {
            component.updateStyles(style);
        }
    }

    @Override
    public void addEvent2(String event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, event});
            return;
        }
        if (component != null) {
            // Both steps run for each added event: the name goes into the component's event set,
            // then to the component's own addEvent; removeEvent makes only the single removeEvent
            // call.
            component.getEvents().addEvent(event);
            component.addEvent(event);
        }
    }

    @Override
    public void removeEvent(String event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, event});
            return;
        }
        if (component != null) {
            component.removeEvent(event);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (component != null) {
            component.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (component != null) {
            component.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        if (component != null) {
            // The reference is kept after destroy, so later forwarders still find component
            // non-null.
            component.destroy();
        }
    }

    @Override
    public void layout(float left, float top, float width, float height) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(FFFF)V", new Object[]{this, new Float(left), new Float(top), new Float(width), new Float(height)});
            return;
        }
        // Base layout always runs; the component is updated only when width or height differs from
        // the stored size.
        super.layout(left, top, width, height);
        if (size.getWidth() != width || size.getHeight() != height) {
            size.update(width, height);
            // Example: layout(10, 20, 100, 50) updates position with 20, 70, 10, 110, that is top,
            // top plus height, left, left plus width. A move with unchanged width and height does
            // not reach this line.
            position.update(top, top + height, left, left + width);
            component.setDemission(size, position);
            // Runs after setDemission so it works with the size and position just set.
            component.applyLayoutOnly();
        }
    }
}
