package app.core;

/**
 * The components of a trade page and the requests that fetch and change them.
 */
public class ComponentManager {

    protected final TradeHost host;

    public ComponentManager(TradeHost host) {
        this.host = host;
    }
}
