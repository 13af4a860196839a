package app.core;

/**
 * An event that waits on the linkage request it started, told when that request fails.
 */
public interface TradeEvent {

    void onFailure();
}
