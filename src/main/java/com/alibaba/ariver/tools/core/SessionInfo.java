/*
 * Holds a session id and token set by callers; only the id is exposed through a getter.
 */
package com.alibaba.ariver.tools.core;

/**
 * Diagnostic Session Information
 */
public class SessionInfo {

    private String sessionId;

    private String token;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
