package com.taobao.taopai.mediafw;

/**
 * Where a stage pipeline hands its rendered frames; the render context keeps the one set with setSink.
 */
public interface FrameOutput {
}
