/*
 * Wraps an exporter and an error as a Runnable for any executor; running it calls fail with that
 * error.
 */
package com.taobao.taopai.business.media;

public final class ErrorDispatchTask implements Runnable {

    private final CompositionExporter target;
    private final Throwable error;

    public ErrorDispatchTask(CompositionExporter target, Throwable error) {
        this.target = target;
        this.error = error;
    }

    @Override
    public void run() {
        target.fail(error);
    }
}
