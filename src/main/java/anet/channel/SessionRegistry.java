package anet.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The session settings registered for each host (written from ChannelSwitches.restoreStrategies). */
public class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();
    private final Map<String, SessionInfo> sessions = new ConcurrentHashMap<>();

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    public void registerSessionInfo(SessionInfo info) {
        if (info != null) {
            sessions.put(info.host, info);
        }
    }
}
