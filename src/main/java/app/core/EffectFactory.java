/*
 * Each call returns a new listener: DefaultEffect for default, HeartbeatTask for blank.
 */
package app.core;

public class EffectFactory {

    public static ChannelEventListener createDefaultEffect() {
        return new DefaultEffect();
    }

    public static ChannelEventListener createBlankEffect() {
        return new HeartbeatTask();
    }
}
