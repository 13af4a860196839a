package anet.channel;

/**
 * Whether the network channel has been started (written from ChannelSwitches.restoreStrategies,
 * which restores nothing before). Nothing in the files starts the channel, so it is not ready.
 */
public class ChannelRuntime {
    private static volatile boolean ready = false;

    public static boolean isReady() {
        return ready;
    }
}
