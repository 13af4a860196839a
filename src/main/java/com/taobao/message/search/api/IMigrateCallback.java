/*
 * Receives the outcome of a search data migration as one success flag.
 */
package com.taobao.message.search.api;

public interface IMigrateCallback {
    public void callback(boolean success);
}
