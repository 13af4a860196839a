package com.taobao.taopai.mediafw;

/**
 * Where a stage pipeline takes its source frames from; the render context keeps the one set with setSource.
 */
public interface OutputSink {
}
