/*
 * Runs the registered data migrations for one identifier and keeps one manager per identifier in a
 * static map. getInstance creates a manager lazily, and its constructor registers the migration
 * steps in list order. migrate walks that list and runs a step only when its needMigrate returns
 * true.
 */
package com.taobao.message.datasdk.orm.migrate;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBDataMigrateManager {
    public static transient volatile IpChange $ipChange;

    private List<IDBDataMigrate> dataMigrateList;
    private String identifier;
    /**
     * Shared across threads: the synchronized wrapper guards each single get or put, and the class
     * lock in getInstance stops two threads from creating two managers for the same identifier.
     */
    private static Map<String, DBDataMigrateManager> instanceMap = Collections.synchronizedMap(new HashMap<String, DBDataMigrateManager>());

    private DBDataMigrateManager(String identifier) {
        this.dataMigrateList = new ArrayList<>();
        this.identifier = identifier;
        // Steps run in the order they are added here; only one is registered.
        dataMigrateList.add(new DBDataMigrate13(identifier));
    }

    public static DBDataMigrateManager getInstance(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBDataMigrateManager) ipChange.ipc$dispatch("getInstance.(Ljava/lang/String;)Lcom/taobao/message/datasdk/orm/migrate/DBDataMigrateManager;", new Object[]{identifier});
        } else {
            DBDataMigrateManager manager = instanceMap.get(identifier);
            if (manager == null) {
                // Second lookup under the lock: it finds a manager that another thread created
                // between the first lookup and getting the lock.
                synchronized (DBDataMigrateManager.class) {
                    manager = instanceMap.get(identifier);
                    if (manager == null) {
                        manager = new DBDataMigrateManager(identifier);
                        instanceMap.put(identifier, manager);
                    }
                }
            }
            return manager;
        }
    }

    public void migrate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("migrate.()V", new Object[]{this});
        } else {
            // needMigrate is asked just before each step, so a step that cleared its own flag on
            // an earlier call is skipped on later calls.
            for (IDBDataMigrate dbDataMigrate : dataMigrateList){
                if (dbDataMigrate.needMigrate()) {
                    dbDataMigrate.migrate();
                }
            }
        }
    }

}
