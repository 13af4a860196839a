/*
 * Runs a pipeline from its tail node within a graph, returning an int status.
 */
package com.taobao.taopai.mediafw;

public interface MediaExecutor {
    public int execute(PipelineNode tail, MediaGraph graph) throws Throwable;
}
