package anet.channel;

/**
 * A connection to a host (written from its callers: HandlerRegistry keeps a host's sessions in
 * their natural order and takes the first available one of a connection type; FetchCallback is
 * handed one to fetch over). Sessions order by priority, the lower first.
 */
public class Session implements Comparable<Session> {
    /** A session's connection type, by its number. */
    public static class ConnType {
        private final int type;

        public ConnType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public final ConnType connType;
    private final int priority;
    private volatile boolean available;

    public Session(ConnType connType, int priority) {
        this.connType = connType;
        this.priority = priority;
    }

    /**
     * Pings the host to keep the session alive (b is its short name, which HeartbeatTask calls
     * every 45 s); no connection is opened here, so there is nothing to ping.
     */
    public void b(boolean force) {
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public int compareTo(Session other) {
        return Integer.compare(priority, other.priority);
    }
}
