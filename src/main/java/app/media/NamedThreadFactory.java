/*
 * Creates the pool threads, each given the same name that was passed to the constructor.
 */
package app.media;

import java.util.concurrent.ThreadFactory;

/**
 * Custom thread factory
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, threadName);
    }
}
