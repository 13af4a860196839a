package com.taobao.message.x.decoration.dinamicx;

/**
 * When a DinamicX card failed to render, as DinamicXLifecycle.onDinamicXRenderFailed is told it:
 * the one case the files name, on receiving its props.
 */
public enum RenderFailedType {
    FAILED_WHEN_RECEIVE_PROPS
}
