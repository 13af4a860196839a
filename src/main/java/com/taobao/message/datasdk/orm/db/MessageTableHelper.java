/*
 * Builds and migrates the per-identifier message tables. createMessageTable has greenDAO create
 * the generic message table, renames it to the identifier's own name, adds indexes and applies
 * configured extra columns. onUpgrade runs in one transaction. For each type from the ripple
 * provider whose table exists, it adds any entity columns that table lacks. When coming from a
 * version below 13, it renames each type's table aside, drops its indexes and creates a fresh
 * table, then sets a per-identifier SharedPreferences flag.
 */
package com.taobao.message.datasdk.orm.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfig;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfigManager;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.datasdk.orm.migrate.DBDataMigrate13;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.StandardDatabase;

public class MessageTableHelper {

    public static final String TAG = "MessageTableHelper";

    public static void createMessageTable(SQLiteDatabase db, String identifier){
        // The true argument is greenDAO's ifNotExists flag; the generic table made here exists
        // only until the rename below.
        MessagePODao.createTable(new StandardDatabase(db), true);
        //rename to unique type
        String newTableName = DBConfigHelper.getTableName("message",identifier);
        // Renaming frees the generic name, so a later call for another identifier can create it
        // again and get its own table.
        db.execSQL(DBConfigHelper.getAlterTableNameSql("message",newTableName));

        //create index
        createMessageTableIndex(db,newTableName,identifier);

        //动态配置字段
        dynamicColumnConfig(db,"message",identifier,MessagePODao.class);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion,String identifier) {
        // add new column
        HashMap<String,List<String>> localDBColumnMap = DBUpgradeHelper.getDBAllTableColumns(db);
        List<Property> newTableColumnList = DBUpgradeHelper.getEntityAllColumns(db).get("message");
        // With no expected columns there is nothing to compare, so the method returns before
        // opening a transaction.
        if(CollectionUtil.isEmpty(newTableColumnList)) {
            return;
        }

        // Column additions and the version-13 step share this transaction. If
        // setTransactionSuccessful is not reached, endTransaction rolls all of them back.
        db.beginTransaction();
        try {
            List<DBTypeData> typeList = DataSDKGlobalConfig.getInstance().getRippleDBProvider().getTypes();
            for (DBTypeData typeData : typeList) {
                String uniqueMessageDBName = DBConfigHelper.getTableName("message",typeData.type);
                // A type whose table is missing from the local column map has no table to alter and
                // is skipped.
                if(localDBColumnMap.get(uniqueMessageDBName) == null) {
                    continue;
                }
                // Example: if the table has _id and MSG_ID and the entity declares _id, MSG_ID and
                // MSG_TIME, only MSG_TIME is added.
                List<Property> columns = getMessageNewColumns(newTableColumnList,localDBColumnMap.get(uniqueMessageDBName));
                if(CollectionUtil.isEmpty(columns)) {
                    continue;
                }

                for (Property property : columns) {
                    StringBuilder addColumnSql = new StringBuilder();
                    addColumnSql.append("ALTER TABLE ").append(uniqueMessageDBName).append(" ADD COLUMN \"")
                            .append(property.columnName).append("\" ");
                    // Long, long, int and Integer map to INTEGER, and String maps to TEXT. Any
                    // other type throws in debug builds and falls back to TEXT otherwise. Example:
                    // a Long property EXT_TIME yields ALTER TABLE <table> ADD COLUMN "EXT_TIME"
                    // INTEGER;
                    if (property.type == Long.class || property.type == long.class|| property.type == int.class|| property.type == Integer.class) {
                        addColumnSql.append("INTEGER");
                    } else if (property.type == String.class) {
                        addColumnSql.append("TEXT");
                    } else {
                        if(Env.isDebug()) {
                            throw new RuntimeException("newColumnType error, " + property.columnName + ":" + property.type.getName());
                        } else {
                            addColumnSql.append("TEXT");
                        }
                    }
                    addColumnSql.append(";");
                    db.execSQL(addColumnSql.toString());
                }
            }

            //版本升级
            if(oldVersion < 13){
                messageTableOnUpgradeTo13(db,identifier);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            // Debug builds rethrow after logging; release builds only log. In both cases the
            // finally block ends the transaction without success, undoing every step.
            if(Env.isDebug()) {
                MessageLog.e(TAG, Log.getStackTraceString(e));
                throw new RuntimeException(e);
            } else {
                MessageLog.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            db.endTransaction();
        }
    }

    private static void messageTableOnUpgradeTo13(SQLiteDatabase db,String identifier) {
        List<DBTypeData> typeDatas = DataSDKGlobalConfig.getInstance().getRippleDBProvider().getTypes();
        // Uses each type as the identifier when renaming, dropping indexes and recreating, so the
        // new table gets the same name the old one had.
        for(DBTypeData typeData : typeDatas){
            String renameSql = "alter table " + DBConfigHelper.getTableName("message",typeData.type) + " rename to " + DBDataMigrate13.getRenameDBName(typeData.type) + ";";
            MessageLog.i(TAG,"renameSQL = " + renameSql);
            long startTime = System.currentTimeMillis();
            db.execSQL(renameSql);
            // Indexes stay attached to the renamed table under their identifier-suffixed names.
            // Without this drop, the IF NOT EXISTS statements in createMessageTableIndex would
            // skip them, and the new table would get no indexes.
            dropMessageTableIndex(db,typeData.type);
            MessageTableHelper.createMessageTable(db,typeData.type);
            MessageLog.i(TAG,"rename And create cost = " + (System.currentTimeMillis() - startTime));
        }
        // Set once, after every type has been renamed and recreated.
        SharedPreferencesUtil.addBooleanSharedPreference(DBDataMigrate13.getSpKey(identifier), true);

    }

    /**
     * Does nothing when no search-field config exists. Otherwise it runs, in order, each ALTER
     * statement DBConfigHelper builds for this table, identifier and DAO class.
     */
    public static void dynamicColumnConfig(SQLiteDatabase db, String tableName, String identifier, Class<? extends AbstractDao> daoClass){
        //动态配置字段
        DynamicColumnConfig searchFieldConfig = DynamicColumnConfigManager.getInstance().getSearchFieldConfig();
        if(searchFieldConfig!=null) {
            List<String> alterSqls = DBConfigHelper.getOnCreateAlterSqls(searchFieldConfig,tableName,identifier,daoClass);
            if(!alterSqls.isEmpty()){
                for(String sql : alterSqls){
                    db.execSQL(sql);
                }
            }
        }
    }
    private static List<Property> getMessageNewColumns(List<Property> allPropertyList, List<String> dbPropertyList) {
        // A table with no known column list is treated as missing every column.
        if(dbPropertyList == null) {
            return allPropertyList;
        }

        List<Property> ret = new ArrayList<>();
        for (Property property : allPropertyList) {
            // Matching uses List.contains, so a column counts as present only on an exact,
            // case-sensitive name match.
            if(!dbPropertyList.contains(property.columnName)) {
                ret.add(property);
            }
        }
        return ret;
    }

    private static void dropMessageTableIndex(SQLiteDatabase db, String identifier) {
        // These prefixes are the same ones createMessageTableIndex uses, so every index it creates
        // is dropped.
        String[] prefixes = {"msg_id_idx_", "client_id_idx_", "msg_code_idx_", "msg_time_idx_", "msg_convcode_idx_", "message_load_index_"};
        for (String prefix : prefixes) {
            db.execSQL("DROP INDEX IF EXISTS " + prefix + identifier + ";");
        }
    }

    private static void createMessageTableIndex(SQLiteDatabase db, String tableName,String identifier) {
        db.execSQL("CREATE INDEX IF NOT EXISTS msg_id_idx_" + identifier + " ON " + "\"" + tableName + "\" (\"MSG_ID\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS client_id_idx_" + identifier + " ON " + "\"" + tableName + "\" (\"CLIENT_ID\" ASC);");
        // This unique index makes inserting a second row with the same MSG_ID and CLIENT_ID pair
        // fail with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS msg_code_idx_" + identifier + " ON " + "\"" + tableName + "\" (\"MSG_ID\" ASC, \"CLIENT_ID\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS msg_time_idx_" + identifier + " ON " + "\"" + tableName + "\" (\"MSG_TIME\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS msg_convcode_idx_" + identifier + " ON " + "\"" + tableName + "\" (\"CONV_CODE\" ASC);");
        // The column order lets queries that filter on CONV_CODE, or on CONV_CODE and
        // DELETE_STATUS, use this index and read rows ordered by SORTED_TIME.
        db.execSQL("CREATE INDEX IF NOT EXISTS message_load_index_" + identifier + " ON " + "\"" + tableName + "\" (\"CONV_CODE\" DESC,\"DELETE_STATUS\" DESC,\"SORTED_TIME\" DESC);");
    }
}
