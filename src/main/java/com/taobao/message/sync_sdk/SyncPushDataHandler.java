package com.taobao.message.sync_sdk;

/**
 * Handles the business data that a sync push carries for one sync data type; registered by type
 * through MessageSyncFacade.registerSyncPushDataHandler.
 */
public interface SyncPushDataHandler {

    void handle(String data);
}
