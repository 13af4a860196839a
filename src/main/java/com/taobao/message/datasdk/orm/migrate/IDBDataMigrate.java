/*
 * Contract for one migration step: the manager calls needMigrate first and calls migrate only when
 * it returns true.
 */
package com.taobao.message.datasdk.orm.migrate;

public interface IDBDataMigrate {

    void migrate();

    boolean needMigrate();
}
