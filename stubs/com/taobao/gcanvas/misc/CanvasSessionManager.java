// Stand-in for com.taobao.gcanvas.misc.CanvasSessionManager, a class that the first commit uses and holds in no file of its package, written from its callers: the canvas sessions by id.
package com.taobao.gcanvas.misc;

import java.util.HashMap;
import java.util.Map;

public class CanvasSessionManager {
    private static final CanvasSessionManager INSTANCE = new CanvasSessionManager();
    private final Map<String, CanvasSession> sessions = new HashMap<>();

    public static CanvasSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized CanvasSession getCanvasSession(String sessionId) {
        return sessions.get(sessionId);
    }

    public synchronized void addCanvasSession(CanvasSession session) {
        sessions.put(session.getSessionId(), session);
    }
}
