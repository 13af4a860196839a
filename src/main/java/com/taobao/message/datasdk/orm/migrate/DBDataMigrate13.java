/*
 * Copies message rows from each type's renamed old table (the current message table name plus
 * "_13") into the current table for that type, then drops the old table, all inside one SQLite
 * transaction. migrate gets the list of types from the ripple DB provider. For each type it runs
 * the insert-select from getMigrateSQL, whose column list getColumnSQL reads from the old table's
 * schema, and then the drop from getDropSQL. A shared-preference flag keyed by identifier is read
 * by needMigrate, and migrate clears it only after every type has been copied and dropped. Each
 * method first forwards to $ipChange when that static field is set and then skips its own body.
 */
package com.taobao.message.datasdk.orm.migrate;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.datasdk.orm.db.DBUpgradeHelper;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.List;

public class DBDataMigrate13 implements IDBDataMigrate{

    public static transient volatile IpChange $ipChange;
    public static final String TAG = "DBDataMigrate13";

    /**
     * Row cap used only for types whose priority is 5; with the descending SORTED_TIME order, such
     * a type keeps at most its 5000 newest rows.
     */
    private static final int LIMIT = 5000;

    /**
     * Picks both the DatabaseManager instance and the shared-preference key, so each identifier
     * migrates its own database and keeps its own flag.
     */
    public String identifier;

    public DBDataMigrate13(String identifier) {
        this.identifier = identifier;
    }


    @Override
    public void migrate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("migrate.()V", new Object[]{this});
        } else {
            long start = System.currentTimeMillis();
            DatabaseManager manager = DatabaseManager.getInstance(identifier);
            SQLiteDatabase db = manager.getDb();
            try {
                //开始事务过程（成功即提交，失败即回滚）
                db.beginTransaction();
                // If the provider returns an empty list, the loop does nothing, the empty
                // transaction commits, and the flag is still cleared.
                List<DBTypeData> dbTypeDataList = DataSDKGlobalConfig.getInstance().getRippleDBProvider().getTypes();
                for (DBTypeData dbTypeData : dbTypeDataList) {
                    long migrateStartTime = System.currentTimeMillis();
                    executeMigrate(db, dbTypeData);
                    long migrateEndTime = System.currentTimeMillis();
                    // The drop runs after the copy for the same type, so the old rows are read
                    // before their table is gone; an exception from either step skips all
                    // remaining types.
                    executeDropTable(db, dbTypeData);
                    long dropEndTime = System.currentTimeMillis();
                    MessageLog.i(TAG, "migrate cost = " + (migrateEndTime - migrateStartTime) + ", drop cost = " + (dropEndTime - migrateEndTime));
                }
                // Any exception thrown before this point skips both the success mark and the flag
                // write, so endTransaction rolls back the copies and drops of earlier types and
                // the stored flag stays as it was for the next needMigrate check.
                db.setTransactionSuccessful();
                SharedPreferencesUtil.addBooleanSharedPreference(getSpKey(identifier), false);
            }catch (Exception ex) {
                // The exception is logged and not rethrown, so the caller returns normally whether
                // the transaction committed or rolled back.
                MessageLog.e(TAG, Log.getStackTraceString(ex));
            }finally {
                db.endTransaction();   //结束事务过程（当此标志位true时，setTransactionSuccessful()方法没有被调用，即认为事务是失败的进行回滚。）
            }
            long end = System.currentTimeMillis();
            MessageLog.i(TAG, "migrate cost = " + (end - start));
        }
    }

    private void executeMigrate(SQLiteDatabase db, DBTypeData dbTypeData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("executeMigrate.(Landroid/database/sqlite/SQLiteDatabase;Lcom/taobao/message/datasdk/kit/provider/ripple/DBTypeData;)V", new Object[]{this, db, dbTypeData});
            return;
        }
        // The SQL is logged before it runs, so a failing statement can be matched to its text in
        // the log.
        String insertSQL = getMigrateSQL(db, dbTypeData);
        MessageLog.i(TAG, "migrate SQL = " + insertSQL);
        db.execSQL(insertSQL);
    }

    private void executeDropTable(SQLiteDatabase db, DBTypeData dbTypeData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("executeDropTable.(Landroid/database/sqlite/SQLiteDatabase;Lcom/taobao/message/datasdk/kit/provider/ripple/DBTypeData;)V", new Object[]{this, db, dbTypeData});
            return;
        }
        // For a type whose current table is T, this runs "drop table T_13".
        db.execSQL(getDropSQL(dbTypeData.type));
    }

    private String getDropSQL(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDropSQL.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, type});
        } else {
            String oldTableName = getRenameDBName(type);
            return "drop table " + oldTableName;
        }
    }

    private String getMigrateSQL(SQLiteDatabase db, DBTypeData dbTypeData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMigrateSQL.(Landroid/database/sqlite/SQLiteDatabase;Lcom/taobao/message/datasdk/kit/provider/ripple/DBTypeData;)Ljava/lang/String;", new Object[]{this, db, dbTypeData});
        } else {
            String type = dbTypeData.type;
            // Example: the current table is T, and the old table T_13 has the id column plus A and
            // SORTED_TIME. The result is "insert or ignore into T(A, SORTED_TIME) select A,
            // SORTED_TIME from T_13 order by SORTED_TIME desc", with "limit 5000" appended for
            // priority 5. "or ignore" skips rows that would break a target constraint instead of
            // aborting the transaction.
            String migratedTableName = DBConfigHelper.getTableName("message", type);
            String oldTableName = getRenameDBName(type);
            String columnSQL = getColumnSQL(db, type);
            StringBuilder builder = new StringBuilder();
            builder.append("insert or ignore into ").append(migratedTableName)
                    .append("(").append(columnSQL).append(")")
                    .append(" select ").append(columnSQL).append(" from ").append(oldTableName)
                    .append(" order by SORTED_TIME desc ");
            if (dbTypeData.priority == 5) {
                builder.append("limit ").append(LIMIT);
            }
            return builder.toString();
        }
    }

    /**
     * Returns the comma-separated columns of the renamed table, without the id column.
     */
    private String getColumnSQL(SQLiteDatabase db, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getColumnSQL.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, db, type});
        } else {
            // Columns come from the old _13 table, not the target, so each of them must also exist
            // in the target table or the insert throws.
            List<String> columnList = DBUpgradeHelper.getDBTableColumns(db, getRenameDBName(type));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < columnList.size(); i++) {
                String column = columnList.get(i);
                // The id column is left out of both lists, so ids are not copied into the target
                // table.
                if (TextUtils.equals(column, MessagePODao.Properties.Id.columnName))
                    continue;
                // Index 1 is written without a leading separator; for example [id, A, B] gives "A,
                // B".
                if (i == 1) builder.append(column);
                else builder.append(", ").append(column);
            }
            return builder.toString();
        }
    }

    /**
     * Returns the migration flag stored for this identifier.
     */
    @Override
    public boolean needMigrate() {
        IpChange ipChange = $ipChange;
        // Returns false when nothing is stored under the key.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("needMigrate.()Z", new Object[]{this})).booleanValue() : SharedPreferencesUtil.getBooleanSharedPreference(getSpKey(identifier), false);
    }

    public static String getSpKey(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSpKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{identifier});
        } else {
            // For example, identifier "abc" gives the key "abc_db_data_migrate13".
            return identifier + "_db_data_migrate13";
        }
    }

    public static String getRenameDBName(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRenameDBName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{type});
        } else {
            // getMigrateSQL, getColumnSQL and getDropSQL all build the old table name here, so
            // they always agree on it.
            String tableName = DBConfigHelper.getTableName("message", type);
            return tableName + "_13";
        }
    }
}
