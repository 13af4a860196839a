package com.alibaba.security.biometrics.build;

/**
 * The liveness screen's shared session: whether a liveness session is running; the screen stops
 * it whenever its widgets are laid out afresh.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private boolean running;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
