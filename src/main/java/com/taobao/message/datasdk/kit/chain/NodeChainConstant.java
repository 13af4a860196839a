/*
 * Holds the chain type number used for the send-message chain.
 */
package com.taobao.message.datasdk.kit.chain;

public class NodeChainConstant {

    public final static int SEND_MESSAGE_CHAIN = 1;
}
