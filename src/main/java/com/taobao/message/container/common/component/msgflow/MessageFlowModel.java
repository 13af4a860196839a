/*
 * Empty interface for the message flow model; MessageFlowPresenter only stores an instance of it.
 */
package com.taobao.message.container.common.component.msgflow;

public interface MessageFlowModel {
}
