package app.core;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * What a trade plugin makes of an event ({@link Event3#setResult}): the component it acts on and
 * the page it belongs to.
 */
public class ComponentEvent {

    private final IDMComponent component;
    private final TradeHost engine;

    public ComponentEvent(IDMComponent component, TradeHost engine) {
        this.component = component;
        this.engine = engine;
    }
}
