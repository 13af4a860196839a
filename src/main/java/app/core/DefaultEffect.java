package app.core;

/**
 * The listener EffectFactory.createDefaultEffect hands out (its blank one is HeartbeatTask): it
 * keeps the session it is started on until the session is ready or closes. No file shows it
 * sending anything on the session, so it sends nothing.
 */
public class DefaultEffect implements ChannelEventListener {

    public anet.channel.Session session = null;

    @Override
    public void onMessage(anet.channel.Session session) {
        this.session = session;
    }

    @Override
    public void onClose() {
        this.session = null;
    }

    @Override
    public void onReady() {
        this.session = null;
    }
}
