/*
 * Holds a node, an error and a code, and when run passes them to PipelineNode.reportError, which
 * forwards them to the pipeline.
 */
package com.taobao.taopai.mediafw.impl;

public class ErrorTask implements Runnable
{
  private final PipelineNode node;
  private final Throwable error;
  private final int code;

  public ErrorTask(PipelineNode node, Throwable error, int code)
  {
    this.node = node;
    this.error = error;
    this.code = code;
  }

  @Override
  public void run()
  {
    PipelineNode.reportError(this.node, this.error, this.code);
  }
}
