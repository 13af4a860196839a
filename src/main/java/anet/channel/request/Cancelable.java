package anet.channel.request;

/**
 * A request in flight that its caller may call off.
 */
public interface Cancelable {

    void cancel();
}
