package app.core;

/**
 * The server clock's lead over the device clock, in seconds, as the network layer last learnt it;
 * 0 until a server has answered.
 */
public class ServerClock3 {
    private static volatile long serverTimeOffset;

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }
}
