/*
 * Callable that, when called, joins the builder's current segments into path through
 * MediaJoiner.join and returns that path.
 */
package app.media;

import java.util.concurrent.Callable;

public class JoinTask implements Callable<String> {
    private final String path;
    private final JoinBuilder builder;

    public JoinTask(String finalMedia, JoinBuilder joinBuilder) {
        path = finalMedia;
        builder = joinBuilder;
    }

    @Override
    public String call() {
        return MediaJoiner.join(path, builder);
    }
}
