// Stand-in for the A/B test SDK's database holder (com.alibaba.ut.abtest.internal.database), written from SystemConfigDao.
package com.alibaba.ut.abtest.internal.database;

/** The one database of the A/B SDK. */
public class DatabaseProvider {
    private static final Database2 DATABASE = new Database2();

    public static Database2 getDatabase() {
        return DATABASE;
    }
}
