/*
 * Defers a media join so that it runs only when the Callable is called, for example by
 * Single.fromCallable in MediaJoinBuilder.render.
 */
package app.core;

import java.util.concurrent.Callable;

public final class JoinCallable implements Callable<String> {
    private final MediaJoinBuilder builder;
    private final String            path;

    public JoinCallable(String dstPath, MediaJoinBuilder row) {

        this.path = dstPath;
        this.builder = row;
    }

	@Override
	public String call() throws Exception {
        // Segments are read from the builder at call time, so segments added after construction
        // but before the call are included.
        return MediaJoinUtils.joinFromBuilder(this.path, this.builder);
	}
}
