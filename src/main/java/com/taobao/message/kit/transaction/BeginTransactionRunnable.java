package com.taobao.message.kit.transaction;

/**
 * The work that opens a transaction; it gets the token that ends it.
 */
public interface BeginTransactionRunnable {

    void run(String token);
}
