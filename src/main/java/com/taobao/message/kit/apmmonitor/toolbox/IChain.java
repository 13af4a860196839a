/*
 * Builds a ChainNode chain and returns its head node.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

public interface IChain {
    ChainNode build();
}
