/*
 * Plain mutable holder for a session's id, token and start time, with a getter and setter for each
 * and no checks; the start time stays 0 until it is set.
 */
package app.core;

public class SessionInfo {

    private String sessionId;

    private String sessionToken;

    private long startTime = 0L;

    public SessionInfo() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
