// Stand-in for com.taobao.gcanvas.misc.CanvasSession, a class that the first commit uses and holds in no file of its package, written from its callers: the canvases of one page (render), with its id and data.
package com.taobao.gcanvas.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CanvasSession {
    private String sessionId;
    private Map sessionData;
    private final List<Object> canvasViews = new ArrayList<>();

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Map getSessionData() {
        return sessionData;
    }

    public void setSessionData(Map sessionData) {
        this.sessionData = sessionData;
    }

    public void addCanvasView(Object canvasView) {
        if (!canvasViews.contains(canvasView)) {
            canvasViews.add(canvasView);
        }
    }
}
