package anet.channel;

/**
 * A host's session settings as ChannelSwitches.restoreStrategies registers them (written from
 * it): the host, whether its session is kept alive, whether it is the push channel's, and three
 * parts (its auth, data and connection callbacks) that the restore leaves null.
 */
public class SessionInfo {
    public final String host;
    public final boolean isKeepAlive;
    public final boolean isAccs;
    public final Object auth;
    public final Object dataFrameCallback;
    public final Object connectionCallback;

    private SessionInfo(String host, boolean isKeepAlive, boolean isAccs, Object auth, Object dataFrameCallback, Object connectionCallback) {
        this.host = host;
        this.isKeepAlive = isKeepAlive;
        this.isAccs = isAccs;
        this.auth = auth;
        this.dataFrameCallback = dataFrameCallback;
        this.connectionCallback = connectionCallback;
    }

    public static SessionInfo create(String host, boolean isKeepAlive, boolean isAccs, Object auth, Object dataFrameCallback, Object connectionCallback) {
        return host == null ? null : new SessionInfo(host, isKeepAlive, isAccs, auth, dataFrameCallback, connectionCallback);
    }
}
