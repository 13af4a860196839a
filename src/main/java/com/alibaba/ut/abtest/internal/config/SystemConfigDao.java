/*
 * Maps rows of the utap_system table to UTSystemConfigDO key/value objects for the generic
 * TableDao machinery. getDatabase supplies the database from DatabaseProvider, getTableName
 * supplies the table name, and toDataObject turns each cursor row into an object through
 * readConfig. getDatabase, getTableName and readConfig first check the static $ipChange hook and,
 * when it is set, forward the call to it instead of running their own bodies.
 */
package com.alibaba.ut.abtest.internal.config;

import android.database.Cursor;

import com.alibaba.ut.abtest.internal.database.Database2;
import com.alibaba.ut.abtest.internal.database.DataObject;
import com.alibaba.ut.abtest.internal.database.DatabaseProvider;
import com.alibaba.ut.abtest.internal.database.TableDao;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 系统配置数据库访问类
 */
public class SystemConfigDao extends TableDao {

    /**
     * Static, so shared by every instance; while non-null, methods pass it a descriptor string
     * plus an argument array and return its result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 表名
     */
    public static final String TABLE_NAME = "utap_system";

    @Override
    public DataObject toDataObject(Cursor cursor) {
        // Routing through readConfig keeps the hook check in one place for row conversion.
        return readConfig(cursor);
    }

    @Override
    public Database2 getDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Database2) ipChange.ipc$dispatch("b.()Lcom/alibaba/ut/abtest/internal/database/e;", new Object[] {this});
        }
        return DatabaseProvider.getDatabase();
    }

    @Override
    public String getTableName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[] {this});
        }
        return TABLE_NAME;
    }

    /**
     * 读取配置
     */
    public UTSystemConfigDO readConfig(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UTSystemConfigDO) ipChange.ipc$dispatch("a.(Landroid/database/Cursor;)Lcom/alibaba/ut/abtest/internal/config/UTSystemConfigDO;", new Object[] {this, cursor});
        }
        return new UTSystemConfigDO(cursor);
    }

}
