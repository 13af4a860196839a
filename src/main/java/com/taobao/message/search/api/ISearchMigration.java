/*
 * Starts moving search data, reporting the result through an IMigrateCallback.
 */
package com.taobao.message.search.api;

public interface ISearchMigration {
    public void migrate(IMigrateCallback callback);
}
