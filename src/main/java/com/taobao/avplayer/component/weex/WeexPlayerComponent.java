/*
 * A Weex SDK instance bound to one DWContext that bridges a Weex page to the video player. It
 * shows and hides its attached DWComponent, refreshes the logo controller, and pushes a refresh
 * string to counterparts of the component in the other screen types. It also posts show, hide,
 * common and close events into the context and reports goods-list visibility as strings. A
 * listener list and a released flag are shared state: destroy and c() both clear the list and set
 * the flag, and c() also drops the component and context.
 */
package com.taobao.avplayer.component.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.core.component.DWComponent;
import com.taobao.avplayer.core.component.DWComponentLifecycle;
import com.taobao.avplayer.interactivelifecycle.display.logo.BasePublishController;
import com.taobao.avplayer.playercontrol.hiv.GoodsListHelper;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DWCloseEvent;
import app.media.DWCommonEvent;
import app.media.DWEventListener;
import app.media.DWHideEvent;
import app.media.DWShowEvent;

public class WeexPlayerComponent extends WXSDKInstance implements ComponentListener, DWComponentLifecycle {
    public static transient volatile IpChange $ipChange;
    public DWComponent component;
    public DWContext context;
    public BasePublishController logoComponent;
    private List<ComponentListener> listeners;
    private boolean released;

    /**
     * The context must be non-null because its activity is read right away to build the Weex
     * instance.
     */
    public WeexPlayerComponent(DWContext dWContext) {
        super(dWContext.getActivity());
        this.context = dWContext;
        this.listeners = new ArrayList();
    }

    /**
     * contains() uses equals, so a listener that is already registered is not added a second time.
     */
    public void addListener(ComponentListener weexComponentListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/component/weex/b;)V", new Object[]{this, weexComponentListener});
        } else if (this.listeners.contains(weexComponentListener)) {
        } else {
            this.listeners.add(weexComponentListener);
        }
    }

    public void removeListener(ComponentListener weexComponentListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/avplayer/component/weex/b;)V", new Object[]{this, weexComponentListener});
        } else {
            this.listeners.remove(weexComponentListener);
        }
    }

    /**
     * Does nothing until component is assigned. The same holds for showComponent.
     */
    public void hideComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.component == null) {
        } else {
            this.component.hide(true);
        }
    }

    public void showComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.component == null) {
        } else {
            // Shows the component for the context's current screen type rather than the
            // component's own.
            this.component.show(true, this.context.screenType());
        }
    }

    public void refreshLogo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (this.logoComponent == null) {
        } else {
            this.logoComponent.refresh();
        }
    }

    /**
     * Looks at the screen type of the attached component. For that component's instance it finds
     * the counterparts registered under the other two screen types and passes str to each one
     * found. For example, a NORMAL component refreshes its PORTRAIT_FULL_SCREEN and
     * LANDSCAPE_FULL_SCREEN counterparts but not itself. A missing counterpart is skipped, and any
     * other screen type does nothing.
     */
    public void refreshComponents(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (this.component == null) {
        } else {
            switch (this.component.screenType()) {
                case NORMAL:
                    DWComponent findComponent = this.context.getDWComponentManager().findComponent(this.component.getDWComponentInstance(), DWVideoScreenType.NORMAL, DWVideoScreenType.PORTRAIT_FULL_SCREEN);
                    if (findComponent != null) {
                        findComponent.refreshComponent(str);
                    }
                    DWComponent findComponent2 = this.context.getDWComponentManager().findComponent(this.component.getDWComponentInstance(), DWVideoScreenType.NORMAL, DWVideoScreenType.LANDSCAPE_FULL_SCREEN);
                    // Each early return here only ends the method, because this is the last lookup
                    // for the case.
                    if (findComponent2 == null) {
                        return;
                    }
                    findComponent2.refreshComponent(str);
                    return;
                case PORTRAIT_FULL_SCREEN:
                    DWComponent findComponent3 = this.context.getDWComponentManager().findComponent(this.component.getDWComponentInstance(), DWVideoScreenType.PORTRAIT_FULL_SCREEN, DWVideoScreenType.NORMAL);
                    if (findComponent3 != null) {
                        findComponent3.refreshComponent(str);
                    }
                    DWComponent findComponent4 = this.context.getDWComponentManager().findComponent(this.component.getDWComponentInstance(), DWVideoScreenType.PORTRAIT_FULL_SCREEN, DWVideoScreenType.LANDSCAPE_FULL_SCREEN);
                    if (findComponent4 == null) {
                        return;
                    }
                    findComponent4.refreshComponent(str);
                    return;
                case LANDSCAPE_FULL_SCREEN:
                    DWComponent findComponent5 = this.context.getDWComponentManager().findComponent(this.component.getDWComponentInstance(), DWVideoScreenType.LANDSCAPE_FULL_SCREEN, DWVideoScreenType.PORTRAIT_FULL_SCREEN);
                    if (findComponent5 != null) {
                        findComponent5.refreshComponent(str);
                    }
                    DWComponent findComponent6 = this.context.getDWComponentManager().findComponent(this.component.getDWComponentInstance(), DWVideoScreenType.LANDSCAPE_FULL_SCREEN, DWVideoScreenType.NORMAL);
                    if (findComponent6 == null) {
                        return;
                    }
                    findComponent6.refreshComponent(str);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean isReleased() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        // Becomes true after either destroy() or c(), and is never reset.
        return this.released;
    }

    /**
     * Returns the context's map directly rather than building a new one.
     */
    public Map<String, String> getUTParams() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Map) ipChange.ipc$dispatch("g.()Ljava/util/Map;", new Object[]{this}) : this.context.getUTParams();
    }

    public void postShowOrHideEvent(boolean show, DWEventListener dWEventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLtb/dgl;)V", new Object[]{this, new Boolean(show), dWEventListener});
        } else {
            // The flag chooses between a DWShowEvent and a DWHideEvent. The listener travels with
            // the event to context.post.
            this.context.post(show ? new DWShowEvent() : new DWHideEvent(), dWEventListener);
        }
    }

    public void postEvent(DWEventListener dWEventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dgl;)V", new Object[]{this, dWEventListener});
        } else {
            this.context.post(new DWCommonEvent(), dWEventListener);
        }
    }

    public void postCloseEvent(DWEventListener dWEventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/dgl;)V", new Object[]{this, dWEventListener});
        } else {
            // Posts through the one-argument post, so dWEventListener is not passed along.
            this.context.post(new DWCloseEvent());
        }
    }

    public Map<String, String> getGoodsListStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("h.()Ljava/util/Map;", new Object[]{this});
        }
        // Both values are the strings "true" or "false". Each combines a context flag with
        // getOrangeGoodsListShown through GoodsListHelper.isShown: one uses the inline goods-list
        // flag and the other the full-screen flag.
        HashMap status = new HashMap();
        status.put("goodsListShown", String.valueOf(GoodsListHelper.isShown(this.context, this.context.getShowGoodsList(), this.context.getOrangeGoodsListShown())));
        status.put("goodsListFullScreenShown", String.valueOf(GoodsListHelper.isShown(this.context, this.context.getGoodsListFullScreenShown(), this.context.getOrangeGoodsListShown())));
        return status;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // The Weex instance is torn down first. Then the listeners are dropped and released is
        // set, so isReleased reports true only after teardown has run.
        super.destroy();
        this.listeners.clear();
        this.released = true;
    }

    /**
     * Runs the same teardown as destroy() and then nulls component and context. After this,
     * hideComponent, showComponent and refreshComponents become no-ops through their null checks.
     */
    public void c() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        super.destroy();
        this.listeners.clear();
        this.released = true;
        this.component = null;
        this.context = null;
    }
}
