package com.taobao.message.kit.transaction;

/**
 * The work that closes a transaction, run on the transaction's thread.
 */
public interface EndTransactionRunnable {

    void run();
}
