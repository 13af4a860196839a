/*
 * Base for native Android views embedded in a RenderView. Subclasses build their view in initView
 * and return it from getView, while this class keeps the render view, attribute, style and event
 * references, plus a ref and a type string. PlatformViewRegistry creates instances by type, sets
 * ref and type, then calls initView; setup is a separate call that stores the four references read
 * back by the getters. The lifecycle, update, event and layout methods have empty bodies unless
 * the hook is set, so subclasses override the ones they need. show2, hide2 and dispatchTouchEvent2
 * act on getView when it is not null.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.frame.RenderView;

import java.util.List;
import java.util.Map;

public abstract class PlatformView {
    public static transient volatile IpChange $ipChange;
    public PlatformView() {
    }

    /**
     * Stores the passed references as given, so later changes by the caller to these maps or this
     * list are seen through the getters. PlatformViewRegistry.createView does not call this, so
     * the getters return null until something does.
     */
    public void setup(RenderView renderView, Map<String, String> attributes, Map<String, String> styles,List<String> events) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("b.(Lcom/taobao/weex/render/frame/RenderView;Ljava/util/Map;Ljava/util/Map;Ljava/util/List;)V", new Object[]{this,renderView,attributes,styles,events});
        }else{
            this.renderView = renderView;
            this.attributes = attributes;
            this.styles = styles;
            this.events = events;
        }
    }

    /**
     * The lifecycle hooks onCreate, onStart, onPause and onDestroy have no default behavior, and
     * nothing in this class calls them.
     */
    public void onCreate() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("b.()V", new Object[]{this});
        }
    }
    public void onStart() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("e.()V", new Object[]{this});
        }
    }
    public void onPause() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("f.()V", new Object[]{this});
        }
    }
    public void onDestroy() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("g.()V", new Object[]{this});
        }
    }

    /**
     * Like updateStyles, addEvent2, removeEvent and layout, this does nothing by default and keeps
     * no record; the stored attributes map is not replaced.
     */
    public void updateAttributes(Map<String, String> attributes) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this,attributes});
        }
    }

    public void updateStyles(Map<String, String> styles) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this,styles});
        }
    }

    public void addEvent2(String type) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this,type});
        }
    }
    public void removeEvent(String type) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this,type});
        }
    }

    /**
     * Skips silently when getView returns null, for example before a subclass has built its view.
     */
    public void show2() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("c.()V", new Object[]{this});
        }else {
            if(getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide2() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("d.()V", new Object[]{this});
        }else {
            if(getView() != null) {
                // Uses INVISIBLE rather than GONE, so the view keeps its size and place in the
                // layout while hidden.
                getView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The x and y arguments are not used; the event goes to the view with its own coordinates
     * unchanged.
     */
    public void dispatchTouchEvent2(MotionEvent event,float x,float y) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Landroid/view/MotionEvent;FF)V", new Object[]{this,event,x,y});
        }else {
            if(getView() != null) {
                getView().dispatchTouchEvent(event);
            }
        }
    }

    public void layout(float x, float y, float w, float h) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(FFFF)V", new Object[]{this,x,y,w,h});
        }
    }

    /**
     * Called by PlatformViewRegistry.createView after setRef and setType, so ref and type are
     * already set here. An exception thrown from it makes createView return null.
     */
    public abstract void initView(RenderView renderView, Map<String, String> attributes, Map<String, String> styles,List<String> events);
    private RenderView renderView;
    private Map<String, String> attributes;
    private Map<String, String> styles;
    private List<String> events;
    /**
     * May return null; the default show, hide and touch methods check for that.
     */
    public abstract View getView();

    public RenderView getRenderView() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (RenderView)ipc.ipc$dispatch("h.()Lcom/taobao/weex/render/frame/RenderView;", new Object[]{this});
        }
        return renderView;
    }

    public Map<String, String> getAttributes() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Map<String, String>)ipc.ipc$dispatch("i.()Ljava/util/Map;", new Object[]{this});
        }
        return attributes;
    }

    public Map<String, String> getStyles() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Map<String, String>)ipc.ipc$dispatch("j.()Ljava/util/Map;", new Object[]{this});
        }
        return styles;
    }

    public List<String> getEvents() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (List<String>)ipc.ipc$dispatch("k.()Ljava/util/List;", new Object[]{this});
        }
        return events;
    }

    /**
     * Set by PlatformViewRegistry.createView from the ref it is given; setType likewise receives
     * the registry key used to find the class.
     */
    public void setRef(String ref) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this,ref});
        }else {
            this.ref = ref;
        }
    }

    public void setType(String type) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this,type});
        }else {
            this.type = type;
        }
    }
    public String getRef() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (String)ipc.ipc$dispatch("l.()Ljava/lang/String;", new Object[]{this});
        }
        return ref;
    }

    public String getType() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (String)ipc.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    private String ref;
    private String type;
}
