package app.core;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.TradeRequester;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * The components of a trade page and the requests that fetch and change them: the build, the
 * linkage (adjust) and the submit request, made by {@link #initialize()} when the manager is.
 */
public class ComponentManager {

    protected final TradeHost host;
    protected final Context context;
    protected TradeRequester buildRequester;
    protected TradeRequester adjustRequester;
    protected TradeRequester createRequester;
    private final ComponentData componentData = new ComponentData();

    public ComponentManager(TradeHost host) {
        this.host = host;
        this.context = host.getActivity();
        initialize();
    }

    /** Makes the page's requesters. */
    public void initialize() {
    }

    public TradeRequester getBuildRequester() {
        return buildRequester;
    }

    public TradeRequester getAdjustRequester() {
        return adjustRequester;
    }

    public TradeRequester getSubmitRequest() {
        return createRequester;
    }

    public ComponentData getComponentData() {
        return componentData;
    }

    public void addComponent(IDMComponent component) {
        componentData.getComponents().add(component);
    }

    /** Sends the linkage request for a changed component. */
    public void requestLinkage(IDMComponent component, TradeEvent event, boolean validate, MtopCallback2 callback, Object params) {
        if (adjustRequester != null) {
            adjustRequester.send(callback, componentData, params);
        }
    }

    /** The linkage request for a component a subscriber changed, with the subscriber's event as its params. */
    public void sendAsyncRequest(IDMComponent component, Event3 event) {
        requestLinkage(component, null, false, null, event);
    }

    /** The linkage request for a component whose fields changed, without validating the page. */
    public void request(IDMComponent component, TradeEvent event) {
        requestLinkage(component, event, false, null, null);
    }
}
