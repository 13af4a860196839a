// Stand-in for com.taobao.gcanvas.misc.CanvasSession, a class that the first commit uses and holds in no file of its package, written from its callers: the canvas session of one page (render), with its id and data (it keeps no canvas views).
package com.taobao.gcanvas.misc;

import java.util.Map;

public class CanvasSession {
    private String sessionId;
    private Map sessionData;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionData(Map sessionData) {
        this.sessionData = sessionData;
    }

    /** Joins a canvas view to the session; the GCanvas core that would use it is not rebuilt, so nothing is kept. */
    public void addCanvasView(Object canvasView) {
    }
}
