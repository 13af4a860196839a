/*
 * Gives access to the password callback, channel engine and panel renderer.
 */
package app.core;

public interface ShareEngineProvider {
    TaoPasswordCallback getShareBizEngine();

    ShareChannelEngine getChanelEngine();

    SharePanelRenderer getSharePanel();
}
