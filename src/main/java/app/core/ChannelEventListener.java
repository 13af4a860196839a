/*
 * Callback contract notified with a session per message, plus closing and readiness events.
 */
package app.core;

public interface ChannelEventListener {
    void onMessage(anet.channel.Session session);
    void onClose();
    void onReady();
}
