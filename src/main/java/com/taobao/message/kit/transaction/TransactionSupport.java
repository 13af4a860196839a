package com.taobao.message.kit.transaction;

/**
 * Runs work as a transaction: begin hands the runnable a token, and end with that token runs the
 * closing work and lets the transaction's thread go (see TransactionSupportImpl).
 */
public interface TransactionSupport {

    void beginTransaction(BeginTransactionRunnable runnable, Object extraInfo);

    boolean endTransaction(String token, EndTransactionRunnable runnable);
}
