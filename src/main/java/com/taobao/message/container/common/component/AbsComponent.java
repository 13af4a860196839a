/*
 * Base class for components that are also event processors. During componentWillMount each one
 * reads its extension class names and its event-to-action bindings from its props. It then passes
 * every lifecycle call and event on to those extensions and to its action bridges. The lifecycle
 * runs onCreate (optional), then componentWillMount, componentDidMount, any number of
 * componentWillReceiveProps calls, and finally componentWillUnmount. An event whose name matches a
 * binding triggers ActionManager.callAction with the bound action. Every method first defers to
 * $ipChange when that static field is set.
 */
package com.taobao.message.container.common.component;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionInfo;
import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Component Abstract
 *
 */
public abstract class AbsComponent<PROPS extends BaseProps> extends
    EventProcessor implements IComponentized<PROPS> {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "AbsComponent";
    private IComponentParent mParent;

    private String mId;

    public PROPS mProps;

    /**
     * Maps an event name (ActionInfo.when) to its bound action; a second binding for the same name
     * replaces the first.
     */
    private Map<String, ActionInfo> mActions = new HashMap<>();
    /**
     * Bridges get onCreate at mount, or at once if they are added after mount began. They get
     * onDestroy at unmount, after which the list is emptied.
     */
    private List<ActionBridge4Component> mActionBridges = new ArrayList<>();
    /**
     * Never cleared, so extensions stay registered through unmount.
     */
    private List<IComponentExtension> mExtensions = new ArrayList<>();
    /**
     * Set by the first componentWillMount and never reset, so after unmount addActionBridge still
     * calls onCreate immediately.
     */
    private boolean willMountFlag;
    /**
     * Set by onCreate or, if still null at mount, from the OpenContext in the props; it may stay
     * null.
     */
    private RuntimeContext mRuntimeContext;

    @Override
    public void onCreate(OpenContext openContext) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Lcom/taobao/message/container/common/custom/protocol/OpenContext;)V", new Object[]{ this, openContext });
            return;
        }
        // A RuntimeContext is kept as it is, any other context is wrapped together with this
        // component, and null leaves the current value.
        if (openContext instanceof RuntimeContext) {
            mRuntimeContext = (RuntimeContext) openContext;
        } else if (openContext != null) {
            mRuntimeContext = new ComponentRuntimeContext(openContext, this);
        }
    }

    public RuntimeContext getRuntimeContext() {
        return mRuntimeContext;
    }

    @Override
    @CallSuper
    public void componentWillMount(PROPS props) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/mvp/BaseProps;)V", new Object[]{ this, props });
            return;
        }
        mProps = props;
        this.willMountFlag = true;
        // A component mounted without onCreate (assembled by its group or its fragment) runs in
        // the page its props name.
        if (mRuntimeContext == null && props != null && props.getOpenContext() != null) {
            OpenContext page = props.getOpenContext();
            mRuntimeContext = page instanceof RuntimeContext ? (RuntimeContext) page : new ComponentRuntimeContext(page, this);
        }
        if (props != null) {
            // frame_inner_exts holds a JSON array of extension class names. The loop runs only
            // when parsing yields an array, and each name is resolved through
            // ComponentExtensionManager; addExtension drops null results.
            String extsString = props.getParam().getString("frame_inner_exts");
            JSONArray jsonArray = JSON.parseArray(extsString);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String targetClz = jsonArray.getObject(i, String.class);
                    if (!TextUtils.isEmpty(targetClz)) {
                        this.addExtension(ComponentExtensionManager.instance().getExtension(targetClz));
                    }
                }
            }
            // Removing the internal keys keeps them out of the parameters that handleEvent copies
            // from props, and stops a later mount with the same props from adding them twice.
            props.getParam().remove("frame_inner_exts");
            String actionString = props.getParam().getString("frame_inner_actions");
            JSONArray actionsJson = JSON.parseArray(actionString);
            if (actionsJson != null) {
                for (int i = 0; i < actionsJson.size(); i++) {
                    // Each element is bound to the event named by its when field; elements that
                    // map to null are skipped.
                    ActionInfo actionInfo = actionsJson.getObject(i, ActionInfo.class);
                    if (actionInfo != null) {
                        mActions.put(actionInfo.when, actionInfo);
                    }
                }
            }
            props.getParam().remove("frame_inner_actions");
        }

        //autoLoad extension and actionBridges
        for (ActionBridge4Component actionBridge : mActionBridges) {
            actionBridge.onCreate(AbsComponent.this);
        }
        // Bridges are created before any extension mounts. An extension with a positive
        // delayInitTime is mounted later through MDCUtil.postDelayed, so the willMount event has
        // already been sent when it mounts; the others mount now, before that event.
        for (IComponentExtension extension : mExtensions) {
            if (extension.delayInitTime() > 0) {
                MDCUtil.postDelayed(() -> extension.componentWillMount(AbsComponent.this), extension.delayInitTime());
            } else {
                extension.componentWillMount(AbsComponent.this);
            }
        }
        // Dispatched last, once props, actions and extensions are in place.
        dispatch(new BubbleEvent<>("event.base.frame.willMount", this));
    }

    @Override
    @CallSuper
    public void componentDidMount() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("componentDidMount.()V", new Object[]{ this });
            return;
        }
        // Unlike willMount, the didMount event goes out before the extensions are told.
        dispatch(new BubbleEvent<>("event.base.frame.didMount", this));
        for (IComponentExtension extension : mExtensions) {
            extension.componentDidMount();
        }
    }

    @Override
    @CallSuper
    public void componentWillUnmount() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("componentWillUnmount.()V", new Object[]{ this });
            return;
        }
        // Bridges are destroyed and dropped first, so none of them sees the unMount event;
        // extensions are notified after it.
        for (ActionBridge4Component actionBridge : mActionBridges) {
            actionBridge.onDestroy();
        }
        mActionBridges.clear();
        dispatch(new BubbleEvent<>("event.base.frame.unMount", this));
        for (IComponentExtension extension : mExtensions) {
            extension.componentWillUnmount();
        }
    }

    @Override
    public void componentWillReceiveProps(PROPS props) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("componentWillReceiveProps.(Lcom/taobao/message/container/common/mvp/BaseProps;)V", new Object[]{ this, props });
            return;
        }
        // The event and the extensions run before mProps is replaced, so getProps() still returns
        // the old props to them; the new props are not scanned for extensions or actions.
        dispatch(new BubbleEvent<>("event.base.frame.receiveProps", this));
        for(IComponentExtension extension: mExtensions) {
            extension.componentWillReceiveProps();
        }
        this.mProps = props;
    }

    @Override
    @CallSuper
    public void onReceive(NotifyEvent<?> event) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onReceive.(Lcom/taobao/message/container/common/event/NotifyEvent;)V", new Object[]{ this, event });
            return;
        }
        // For a notify event the bound action gets event.data unchanged, without the props
        // parameters, and every extension receives the event whether or not an action ran.
        if (mActions.containsKey(event.name)) {
            ActionInfo actionInfo = mActions.get(event.name);
            ActionManager.instance().callAction(actionInfo.action, event.data);
        }
        for (IComponentExtension extension : mExtensions) {
            extension.onReceive(event);
        }
    }

    @CallSuper
    @Override
    public boolean intercept(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("intercept.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{ this, event });
        }
       // An event with no source gets this component's id; an event that already has a source
       // keeps it, so the earliest stamp wins.
       if(event != null && TextUtils.isEmpty(event.sourceId)) {
           event.sourceId = this.mId;
       }
       return super.intercept(event);
    }

    @CallSuper
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{ this, event });
        }
        boolean consume = false;
        if (mActions.containsKey(event.name)) {
            ActionInfo actionInfo = mActions.get(event.name);
            // This requires mProps to have been set by componentWillMount. The props parameters
            // form the base and event data overrides shared keys, so props {a=1, b=2} with data
            // {b=3} gives {a=1, b=3}.
            Map<String, Object> param = MDCUtil.bundle2Map(mProps.getParam());
            if(event.data != null && event.data.size() > 0) {
                param.putAll(event.data);
            }
            ActionManager.instance().callAction(actionInfo.action, param);
            // A consuming action returns true at once, so neither the extensions nor
            // super.handleEvent see the event.
            consume = actionInfo.consume;
        }
        if (!consume) {
            for (IComponentExtension extension : mExtensions) {
                // The first extension that returns true ends the search and the event counts as
                // consumed; if none does, the base EventProcessor handles it.
                if (extension.handleEvent(event)) {
                    consume = true;
                    break;
                }
            }
            if(consume) {
                return consume;
            }
            return super.handleEvent(event);
        }
        return true;
    }

    public void assignParent(IComponentParent parent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("assignParent.(Lcom/taobao/message/container/common/component/IComponentParent;)V", new Object[]{ this, parent });
            return;
        }
        // The first parent wins: later calls only log a warning, and nothing in this class clears
        // mParent.
        if (mParent!=null){
            MessageLog.w(TAG,"!!!! component "+this+" being added, but it already has a parent");
            return;
        }
        mParent = parent;
    }

    @Nullable
    public IComponentParent getParent() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (IComponentParent)ipChange.ipc$dispatch("getParent.()Lcom/taobao/message/container/common/component/IComponentParent;", new Object[]{ this });
        }
        return mParent;
    }

    public  PROPS getProps() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (PROPS)ipChange.ipc$dispatch("getProps.()Lcom/taobao/message/container/common/mvp/BaseProps;", new Object[]{ this });
        }
        return mProps;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{ this, id });
            return;
        }
        // An empty id is ignored and the previous id is kept; intercept stamps this id onto
        // events.
        if(TextUtils.isEmpty(id)) {
            return;
        }
        this.mId = id;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{ this });
        }
        return this.mId;
    }

    public void addAcion(String when, ActionInfo actionInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("addAcion.(Ljava/lang/String;Lcom/taobao/message/container/common/action/ActionInfo;)V", new Object[]{ this, when, actionInfo });
            return;
        }
        // Empty names and null actions are ignored, and an existing binding for the same name is
        // replaced.
        if(!TextUtils.isEmpty(when) && actionInfo != null) {
            mActions.put(when, actionInfo);
        }
    }

    public void addActionBridge(ActionBridge4Component actionBridge) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("addActionBridge.(Lcom/taobao/message/container/common/action/ActionBridge4Component;)V", new Object[]{ this, actionBridge });
            return;
        }
        if(actionBridge != null) {
            mActionBridges.add(actionBridge);
            // A bridge added once mounting has begun is created immediately, because the mount
            // loop has already run.
            if(willMountFlag) {
                actionBridge.onCreate(AbsComponent.this);
            }
        }
    }

    public void addExtension(IComponentExtension extension) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("addExtension.(Lcom/taobao/message/container/common/component/IComponentExtension;)V", new Object[]{ this, extension });
            return;
        }
        // Extensions added after componentWillMount are not mounted by this class, but they still
        // get the later lifecycle calls and events.
        if(extension != null) {
            mExtensions.add(extension);
        }
    }

}
