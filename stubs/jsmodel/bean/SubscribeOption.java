// Stand-in for jsmodel.bean.SubscribeOption, a class that the first commit uses and holds in no file of its package, written from its callers: How a page subscribes to the container's events (the open API's subscribe calls): whether its subscriber intercepts an event so that it goes no further, and whether it also gets the last event sent before it subscribed.
package jsmodel.bean;

/**
 * How a page subscribes to the container's events (the open API's subscribe calls): whether its
 * subscriber intercepts an event so that it goes no further, and whether it also gets the last
 * event sent before it subscribed. Both off unless the call's "option" sets them.
 */
public class SubscribeOption {
    public boolean intercept;
    public boolean sticky;
}
