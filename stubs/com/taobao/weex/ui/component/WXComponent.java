// Stand-in for a Weex component (com.taobao.weex.ui.component.WXComponent): its page, parent, data and the Android view that hosts it, made by initComponentHostView; attributes reach the component's @WXComponentProp setters, and its events go to the page; it is told once its view is made (onHostViewInitialized), and clicks on that view go to its click listener.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXEvent;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicPosition;
import com.taobao.weex.ui.action.GraphicSize;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private T hostView;
    private GraphicSize size;
    private GraphicPosition position;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data == null ? new BasicComponentData() : data;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public T getHostView() {
        if (hostView == null && instance != null) {
            hostView = initComponentHostView(instance.J());
            if (hostView != null) {
                onHostViewInitialized(hostView);
            }
        }
        return hostView;
    }

    /** Told once the component's view is made. */
    protected void onHostViewInitialized(T host) {
    }

    /** Told when the component's view is clicked. */
    public interface OnClickListener {
        void onHostViewClick();
    }

    /** Has each click on the component's view told to the listener. */
    public void addClickListener(final OnClickListener listener) {
        if (hostView == null || listener == null) {
            return;
        }
        hostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHostViewClick();
            }
        });
    }

    /** Makes the component's view, then hands it the attributes the page gave. */
    public void createView() {
        if (getHostView() != null) {
            updateAttrs(data.getAttrs());
        }
    }

    /** Keeps the attributes and sets each on the component through its @WXComponentProp setter. */
    public void updateAttrs(Map<String, Object> attrs) {
        if (attrs == null) {
            return;
        }
        if (attrs != data.getAttrs()) {
            data.getAttrs().putAll(attrs);
        }
        for (Map.Entry<String, Object> attr : attrs.entrySet()) {
            setProperty(attr.getKey(), attr.getValue());
        }
    }

    /** Sets one attribute through the setter that carries its name; false when none does. */
    protected boolean setProperty(String key, Object value) {
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop == null || !prop.name().equals(key) || method.getParameterTypes().length != 1) {
                continue;
            }
            try {
                method.invoke(this, (Object) JSON.convert(value, method.getGenericParameterTypes()[0]));
                return true;
            } catch (Exception e) {
                Log.e("WXComponent", "set " + key + " on " + getClass().getName(), e);
                return false;
            }
        }
        return false;
    }

    /** Sets each of the page's properties on the component (setProperty). */
    public void updateProperties(Map<String, Object> props) {
        if (props != null) {
            for (Map.Entry<String, Object> prop : props.entrySet()) {
                setProperty(prop.getKey(), prop.getValue());
            }
        }
    }

    /** Borders are drawn by the engine's renderer, which is not here. */
    public void setBorderWidth(String position, float width) {
    }

    public void setBorderStyle(String position, String borderStyle) {
    }

    public void setBorderRadius(String position, float borderRadius) {
    }

    public void updateStyles(Map<String, Object> styles) {
        if (styles != null) {
            data.getStyles().putAll(styles);
        }
    }

    public WXEvent getEvents() {
        return data.getEvents();
    }

    public void addEvent(String type) {
        data.getEvents().addEvent(type);
    }

    public void addEvent(Set<String> types) {
        if (types != null) {
            data.getEvents().addAll(types);
        }
    }

    public void removeEvent(String type) {
        data.getEvents().remove(type);
    }

    /** Binds the events the page listens to; the page's listeners are kept in getEvents. */
    public void applyComponentEvents() {
    }

    /** Tells the page of an event on the component, when it listens to it. */
    public void fireEvent(String type, Map<String, Object> params) {
        if (getEvents().contains(type) && instance != null) {
            instance.fireEvent(getRef(), type, params);
        }
    }

    /** The component came into (appear) or left (disappear) the page's view. */
    public void notifyAppearStateChange(String state, String direction) {
        if (getEvents().contains(state)) {
            java.util.HashMap<String, Object> params = new java.util.HashMap<>();
            params.put("direction", direction);
            fireEvent(state, params);
        }
    }

    public void setDemission(GraphicSize size, GraphicPosition position) {
        this.size = size;
        this.position = position;
    }

    /** Lays the host view out to the size it was given. */
    public void applyLayoutOnly() {
        T view = getHostView();
        if (view != null && size != null) {
            view.layout(0, 0, (int) size.getWidth(), (int) size.getHeight());
        }
    }

    public void onActivityResume() {
    }

    private boolean lazy;

    /** A lazy component is laid out when it comes into view. */
    public void lazy(boolean lazy) {
        this.lazy = lazy;
    }

    public boolean isLazy() {
        return lazy;
    }

    /** The size the component takes in the space it is given: all of it. */
    public MeasureOutput measure(int width, int height) {
        MeasureOutput output = new MeasureOutput();
        output.width = width;
        output.height = height;
        return output;
    }

    /** A measured size, in pixels (-1 for as much as the parent gives). */
    public static class MeasureOutput {
        public int width;
        public int height;
    }

    /** The id of the page the component is in. */
    public String getInstanceId() {
        return instance == null ? null : instance.getInstanceId();
    }

    public void onActivityPause() {
    }

    /** Called when the page removes the component. */
    public void destroy() {
    }

    /** The component's reference in its page. */
    public String getRef() {
        return data.getRef();
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public WXVContainer getParent() {
        return parent;
    }

    /** The attributes the page gave the component. */
    public com.taobao.weex.dom.WXAttr getAttrs() {
        return data.getAttrs();
    }

    /** The tag the page made the component by. */
    public String getComponentType() {
        return data.getComponentType();
    }

    public BasicComponentData getBasicComponentData() {
        return data;
    }
}
