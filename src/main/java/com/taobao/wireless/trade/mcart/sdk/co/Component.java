/*
 * Base type for cart components that wrap a JSON object and expose its "fields", "tag", "id" and
 * "editable" values. A subclass builds it from JSON through loadData, which fills the shared data
 * and fields state that the getters, getComponentId and toString later read. dispatchLinkage turns
 * the component's linkageType into a LinkageStep and hands it to the engine's LinkageDispatcher,
 * while trackExposure and trackClick report through CartRefresher using the component's cartFrom.
 * Each instance method of Component first reads the static $ipChange hook; when one is set, the
 * call is forwarded there with a signature string and its arguments, and the method's own body is
 * skipped.
 */
package com.taobao.wireless.trade.mcart.sdk.co;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageAction;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageDispatcher;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageStep;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageType;

import java.util.Observable;
import java.util.Observer;

public abstract class Component implements Observer {

    /**
     * When non-null, this hook receives every instance method call of Component in place of the
     * normal body, so one static assignment redirects all instances at once.
     */
    public static transient volatile IpChange $ipChange;

    public static enum CornerType {
        TOP,
        BOTTOM,
        BOTH,
        NONE;

        public static transient volatile IpChange $ipChange;

        /**
         * Has no matching case for any string, so it always throws InstantReloadException with the
         * string and its hash code in the message.
         */
        public static Object ipc$super(CornerType cornerType, String str, Object... args) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/wireless/trade/mcart/sdk/co/Component$CornerType"));
        }
    }

    private Component() {
    }

    public JSONObject data;
    public JSONObject fields;
    public boolean editable = true;
    public Component parent;
    public CornerType cornerType = CornerType.NONE;
    public CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;
    public LinkageType linkageType = LinkageType.REFRESH;

    public Component(JSONObject json, CartFrom cartFrom) {
        // A null source falls back to DEFAULT_CLIENT, so getCartFrom and the tracking calls never
        // pass null from a constructor-set value.
        this.cartFrom = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
        loadData(json);
    }

    public Component(CartFrom cartFrom) {
        this.cartFrom = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
    }

    public CartFrom getCartFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartFrom) ipChange.ipc$dispatch("g.()Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{this});
        }
        return this.cartFrom;
    }

    /**
     * Requires a non-null object that holds a "fields" object; otherwise it throws
     * IllegalArgumentException.
     */
    public void loadData(JSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, json});
            return;
        }
        if (json != null) {
            // data is replaced before the "fields" check, so a failing call still leaves data
            // pointing at the rejected object while fields keeps its previous value.
            this.data = json;
            JSONObject fieldsJson = json.getJSONObject("fields");
            if (fieldsJson != null) {
                this.fields = fieldsJson;
                // Without an "editable" key the flag keeps whatever it held before, which is true
                // for a fresh instance.
                if (this.data.containsKey("editable")) {
                    this.editable = this.data.getBooleanValue("editable");
                    return;
                }
                return;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }

    public void dispatchLinkage(CartEngine engine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/engine/a;)V", new Object[]{this, engine});
        } else if (engine != null) {
            dispatchLinkage(false, engine);
        }
    }

    public void dispatchLinkage(boolean enabled, CartEngine cartEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLcom/taobao/wireless/trade/mcart/sdk/engine/a;)V", new Object[]{this, Boolean.valueOf(enabled), cartEngine});
            return;
        }
        LinkageDispatcher dispatcher = cartEngine.getLinkageDispatcher();
        if (dispatcher != null) {
            // Only REFRESH maps to LinkageAction.REFRESH; any other linkageType value produces a
            // REQUEST step.
            LinkageStep linkageStep = new LinkageStep(this.linkageType == LinkageType.REFRESH ? LinkageAction.REFRESH : LinkageAction.REQUEST, this);
            // A dispatcher that is null leaves the call with no effect, so no step is built or
            // sent.
            linkageStep.setEnabled(enabled);
            dispatcher.onLinkage(linkageStep);
        }
    }

    public boolean isEditable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        return this.editable;
    }

    public JSONObject getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("i.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        return this.data;
    }

    public void trackExposure() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            CartRefresher.trackExposure(this.cartFrom);
        }
    }

    public void trackClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            CartRefresher.trackClick(this.cartFrom);
        }
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("l.()Ljava/lang/String;", new Object[]{this});
        }
        JSONObject data = this.data;
        // Without loaded data this returns the literal "unkown"; with data but no "tag" key it
        // returns null.
        if (data == null) {
            return "unkown";
        }
        return data.getString("tag");
    }

    public String getComponentId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
        }
        // Example: tag "item" and id "42" give "item_42"; before loadData both are "unkown",
        // giving "unkown_unkown".
        String tag = getTag();
        String id = getId();
        // If either part is null the bare id is returned, which may itself be null when the data
        // lacks an "id" key.
        if (tag == null || id == null) {
            return id;
        }
        return tag + "_" + id;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("n.()Ljava/lang/String;", new Object[]{this});
        }
        JSONObject data = this.data;
        // Mirrors getTag: the "unkown" placeholder only appears when data is null, not when the
        // "id" key is missing.
        if (data == null) {
            return "unkown";
        }
        return data.getString("id");
    }

    public Component getParent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Component) ipChange.ipc$dispatch("o.()Lcom/taobao/wireless/trade/mcart/sdk/co/Component;", new Object[]{this});
        }
        return this.parent;
    }

    public void setParent(Component component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/Component;)V", new Object[]{this, component});
            return;
        }
        // No check prevents a component from being set as its own ancestor, and toString reads
        // only one level of parent.
        this.parent = component;
    }

    public JSONObject getFields() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("p.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        return this.fields;
    }

    public CornerType getCornerType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CornerType) ipChange.ipc$dispatch("q.()Lcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;", new Object[]{this});
        }
        return this.cornerType;
    }

    public void setCornerType(CornerType cornerType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;)V", new Object[]{this, cornerType});
            return;
        }
        this.cornerType = cornerType;
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // The parent is shown by its component id, or "null" when there is no parent or its id is
        // null; this builds the component id of the parent twice.
        return "Component [tag=" + getTag() + ", componentId=" + getComponentId() + ", parent=" + ((this.parent == null || this.parent.getComponentId() == null) ? "null" : this.parent.getComponentId()) + ", id=" + getId() + "]";
    }

    /**
     * Observer callback; without a hook set it does nothing with the notification.
     */
    public void update(Observable observable, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("update.(Ljava/util/Observable;Ljava/lang/Object;)V", new Object[]{this, observable, obj});
        }
    }
}
