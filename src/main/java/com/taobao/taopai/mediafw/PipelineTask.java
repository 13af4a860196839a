package com.taobao.taopai.mediafw;

/**
 * A task executed against a {@link MediaGraph} and its node registry.
 */
public interface PipelineTask {
    /**
     * The result is an int status, and any Throwable propagates to the caller.
     */
    int execute(MediaGraph node, NodeRegistry registry) throws Throwable;
}
