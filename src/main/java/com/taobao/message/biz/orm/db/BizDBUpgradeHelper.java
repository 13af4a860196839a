package com.taobao.message.biz.orm.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.DaoMaster;
import com.taobao.message.kit.util.MessageLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class BizDBUpgradeHelper {
    /**
     * When this is set, fifteen static methods forward their arguments to it and return its
     * result. getDaoClassList, getEntityTableName, reflectProperties and reflectCreateTable have
     * no such check.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "BizDBUpgradeHelper";
    /**
     * Maps table name to DAO class and is rebuilt by each tableUpgradeAuto call.
     * getEntityAllColumns and upgradeTable read it from here instead of taking it as an argument,
     * so it must be filled before either runs.
     */
    private static HashMap<String, Class<? extends AbstractDao<?, ?>>> tableDaoClassMap = null;


    public BizDBUpgradeHelper() {

    }

    public static void tableUpgradeAuto(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tableUpgradeAuto.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{db});
            return;
        }
        // This must come first: getEntityAllColumns iterates the static map, and on a first call
        // it would throw NullPointerException while the map is still null.
        tableDaoClassMap = getTableNameDaoClassMap(db);

        HashMap<String, List<String>> entityAllColumns = getEntityAllColumns(db);
        // This holds every table that sqlite_master lists, including ones no DAO declares, such as
        // sqlite_sequence for AUTOINCREMENT keys. The loops below only visit entity tables, so
        // those extras are ignored.
        HashMap<String, List<String>> dbAllTableColumns = getDBAllTableColumns(db);

        //create table
        for (String tableName : entityAllColumns.keySet()) {
            // Creation runs in its own pass before any rebuild; a table that is missing from the
            // database is built straight from its DAO, with no data to copy.
            if (!dbAllTableColumns.containsKey(tableName)) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG,"reflectCreateTable: " + tableName);
                }
                reflectCreateTable(db, tableDaoClassMap.get(tableName));
            }
        }

        //upgrade table columns
        for (String tableName : entityAllColumns.keySet()) {
            if (dbAllTableColumns.containsKey(tableName)) {
                List<String> entityColumns = entityAllColumns.get(tableName);
                List<String> dbColumns = dbAllTableColumns.get(tableName);

                // Example: entity columns [_id, LABEL, BIZ_TYPE] against database columns [_id,
                // LABEL] differ, so the table is rebuilt. Equal lists in equal order skip the
                // rebuild.
                if (isColumnModified(entityColumns, dbColumns)) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG,"upgradeTable: " + tableName
                                + " entityColumns: " + entityColumns.toString()
                                + " dbColumns: " + dbColumns.toString()
                        );
                    }
                    upgradeTable(db, tableName, entityColumns, dbColumns);
                }
            }
        }
    }


    /**
     * Keys come from each DAO's TABLENAME constant. If two DAOs name the same table, whichever is
     * put last replaces the other.
     */
    private static HashMap<String, Class<? extends AbstractDao<?, ?>>> getTableNameDaoClassMap(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap<String, Class<? extends AbstractDao<?, ?>>>) ipChange.ipc$dispatch("getTableNameDaoClassMap.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/HashMap;", new Object[]{db});
        }
        ArrayList<Class<? extends AbstractDao<?, ?>>> daoClassList = getDaoClassList(db);
        HashMap<String, Class<? extends AbstractDao<?, ?>>> result = new HashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClassList) {
            String tableName = getEntityTableName(daoClass);
            result.put(tableName, daoClass);
        }
        return result;
    }

    private static ArrayList<Class<? extends AbstractDao<?, ?>>> getDaoClassList(SQLiteDatabase db) {
        ArrayList<Class<? extends AbstractDao<?, ?>>> result = new ArrayList<>();

        // The DaoMaster is built only to read the daoConfigMap field its superclass keeps, whose
        // keys are the registered DAO classes. setAccessible lets the read succeed even when that
        // field is not public.
        DaoMaster daoMaster = new DaoMaster(db);
        Class<?> superclass = daoMaster.getClass().getSuperclass();

        Map<Class<? extends AbstractDao<?, ?>>, ?> daoConfigMap = null;

        try {
            Field field = superclass.getDeclaredField("daoConfigMap");
            field.setAccessible(true);
            //noinspection unchecked
            daoConfigMap = (Map<Class<? extends AbstractDao<?, ?>>, ?>) field.get(daoMaster);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // If the field is missing or unreadable, the stack trace is printed and an empty list is
        // returned, so no tables are created or upgraded.
        if (daoConfigMap != null) {
            result.addAll(daoConfigMap.keySet());
        }
        return result;
    }

    private static boolean isColumnModified(List<String> entityColumns, List<String> dbColumns) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isColumnModified.(Ljava/util/List;Ljava/util/List;)Z", new Object[]{entityColumns, dbColumns})).booleanValue();
        }
        // The comparison uses List.equals, so order counts as well as names: [_id, LABEL] versus
        // [LABEL, _id] is reported as modified and triggers a rebuild.
        List<String> entityColumnsCopy = new ArrayList<>(entityColumns);
        List<String> dbColumnsCopy = new ArrayList<>(dbColumns);

        if (entityColumnsCopy.equals(dbColumnsCopy))
            return false;
        else
            return true;

    }

    private static List<String> getCommonColumns(List<String> entityColumns, List<String> dbColumns) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("getCommonColumns.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{entityColumns, dbColumns});
        }
        // Keeps entity order and drops names that only one side has. Example: entity [_id, LABEL,
        // BIZ_TYPE] and database [_id, LABEL, OLD_COL] give [_id, LABEL]. OLD_COL data is then not
        // carried over, and BIZ_TYPE is left out of the copy.
        List<String> transferColumns = new ArrayList<>();

        for (String tempString : entityColumns) {
            if (dbColumns.contains(tempString)) {
                transferColumns.add(tempString);
            }
        }
        return transferColumns;
    }


    public static HashMap<String, List<String>> getEntityAllColumns(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap<String, List<String>>) ipChange.ipc$dispatch("getEntityAllColumns.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/HashMap;", new Object[]{db});
        }
        HashMap<String, List<String>> result = new HashMap<>();
        // Iterates the static tableDaoClassMap, so tableUpgradeAuto must fill it first. A DAO
        // whose Properties class cannot be loaded maps to a null list.
        for (Map.Entry<String, Class<? extends AbstractDao<?, ?>>> entry : tableDaoClassMap.entrySet()) {
            String tableName = entry.getKey();
            Class<? extends AbstractDao<?, ?>> tableDaoClass = entry.getValue();
            List<String> columns = getEntityColumns(tableDaoClass);
            result.put(tableName, columns);
        }
        return result;
    }

    public static HashMap<String, List<String>> getDBAllTableColumns(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap<String, List<String>>) ipChange.ipc$dispatch("getDBAllTableColumns.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/HashMap;", new Object[]{db});
        }
        HashMap<String, List<String>> result = new HashMap<>();
        for (String tableName : getDBTables(db)) {
            List<String> columns = getDBTableColumns(db, tableName);
            result.put(tableName, columns);
        }
        return result;
    }

    private static List<String> getDBTables(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("getDBTables.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/List;", new Object[]{db});
        }
        List<String> result = new ArrayList<>();
        // sqlite_master has one row per schema object; filtering on type 'table' leaves out
        // indexes, views and triggers.
        String sql = "select name from sqlite_master where type = 'table';";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static List<String> getDBTableColumns(SQLiteDatabase db, String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("getDBTableColumns.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Ljava/util/List;", new Object[]{db, tableName});
        }
        List<String> result = new ArrayList<>();
        String tableInfoSql = "PRAGMA table_info(" + tableName + ")";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(tableInfoSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    private static String getEntityTableName(Class<? extends AbstractDao<?, ?>> daoClass) {
        // Falls back to an empty string when the DAO has no readable public static TABLENAME, and
        // that empty name then becomes a map key.
        String result = "";
        try {
            Field tablename = daoClass.getField("TABLENAME");
            result = (String) tablename.get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Property[] reflectProperties(Class<? extends AbstractDao<?, ?>> daoClass)
            throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
        // The nested class is loaded by its binary name, Outer$Properties, so renaming or moving
        // it breaks column discovery.
        String daoPropertyName = daoClass.getName() + "$Properties";
        Class<?> daoProperty = Class.forName(daoPropertyName);
        Field[] fields = daoProperty.getDeclaredFields();

        ArrayList<Property> propertiesList = new ArrayList<>();
        for (Field field : fields) {
            int mod = field.getModifiers();
            // Keeps fields that are both public and static; the instanceof test then drops any of
            // another type, such as the $ipChange field of InputMenuPODao.Properties.
            if ((mod & (Modifier.STATIC | Modifier.PUBLIC)) == (Modifier.PUBLIC | Modifier.STATIC)) {
                Object fieldValue = field.get(null);
                if (fieldValue instanceof Property) {
                    propertiesList.add((Property) fieldValue);
                }
            }
        }

        // Slots are indexed by ordinal, so ordinals must run 0 to n-1. A repeat throws
        // DaoException, and an ordinal of n or more throws ArrayIndexOutOfBoundsException. For
        // InputMenuPODao this yields seven entries, with _id first and BIZ_TYPE last.
        Property[] properties = new Property[propertiesList.size()];
        for (Property property : propertiesList) {
            if (properties[property.ordinal] != null) {
                throw new DaoException("Duplicate property ordinals");
            }
            properties[property.ordinal] = property;
        }
        return properties;
    }

    private static List<String> getEntityColumns(Class<? extends AbstractDao<?, ?>> daoClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("getEntityColumns.(Ljava/lang/Class;)Ljava/util/List;", new Object[]{daoClass});
        }
        List<String> result;
        try {
            Property[] properties = reflectProperties(daoClass);
            result = new ArrayList<>();
            // Column names come out in ordinal order, matching the DAO's CREATE TABLE order, which
            // the ordered comparison in isColumnModified relies on.
            for (int i = 0; i < properties.length; i++) {
                result.add(properties[i].columnName);
            }
            return result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A missing Properties class or an unreadable field gives null here. DaoException and
        // IllegalArgumentException are not caught and reach the caller.
        return null;
    }

    private static boolean reflectCreateTable(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        Method createTableMethod;
        try {
            // Finds a static createTable(Database, boolean), like the one InputMenuPODao declares.
            // It calls that method with a null receiver, the SQLiteDatabase wrapped in greenDAO's
            // StandardDatabase, and ifNotExists true. Reflection failures are printed and reported
            // as false.
            createTableMethod = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            createTableMethod.invoke(null, new StandardDatabase(db), true);
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isTableExists(SQLiteDatabase db, String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTableExists.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Z", new Object[]{db, tableName})).booleanValue();
        }
        // A null database or a null or empty name gives false without running a query; otherwise
        // the name is passed to the COUNT query as a bound argument.
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        int cursorCount = 0;
        Cursor cursor = null;
        String countSql = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?";
        try {
            cursor = db.rawQuery(countSql, new String[]{tableName});
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            cursorCount = cursor.getInt(0);
            if (cursorCount > 0) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    private static void upgradeTable(SQLiteDatabase db, String tableName, List<String> entityColumns,
                                     List<String> dbColumns) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("upgradeTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V", new Object[]{db, tableName, entityColumns, dbColumns});
            return;
        }
        // Everything below shares one transaction. Any exception, including the checks thrown
        // inside, is printed and skips setTransactionSuccessful, so endTransaction rolls back the
        // rename and leaves the old table as it was.
        db.beginTransaction();
        try {
            List<String> commonColumns = getCommonColumns(entityColumns, dbColumns);
            // With no shared columns there is nothing to copy, so the rebuild is abandoned and the
            // table is not recreated empty.
            if (commonColumns == null || commonColumns.size() <= 0) {
                throw new Exception("commonColumns null");
            }
            if (tableDaoClassMap == null) {
                throw new Exception("tableDaoClassMap null");
            }

            Class<? extends AbstractDao<?, ?>> tableDaoClass = tableDaoClassMap.get(tableName);
            String commonColumnsString = TextUtils.join(",", commonColumns);
            // For SelfHelpMenu the copy is SelfHelpMenu_temp; any leftover table of that name is
            // dropped first so the rename does not collide with it.
            String tempTableName = tableName + "_temp";

            db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);

            // The rename has just freed the original name, so createTable, despite IF NOT EXISTS,
            // builds a fresh table with the entity's columns.
            boolean isSuccess = reflectCreateTable(db, tableDaoClass);
            if (isSuccess) {
                insertToNewTable(db, commonColumnsString, tableName, tempTableName);
            } else {
                throw new Exception("reflectCreateTable failed");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private static void insertToNewTable(SQLiteDatabase db, String commonColumnsString, String tableName, String tempTableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertToNewTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{db, commonColumnsString, tableName, tempTableName});
            return;
        }
        StringBuilder sql = new StringBuilder();
        // Builds INSERT INTO t (cols) SELECT cols FROM t_temp with the same list on both sides, so
        // values line up by name. For example, "_id,LABEL" copies those two columns for every row.
        sql.append("INSERT INTO ").append(tableName).append(" (").append(commonColumnsString);
        sql.append(") ");
        sql.append(" SELECT ").append(commonColumnsString).append(" FROM ").append(tempTableName);
        db.execSQL(sql.toString());
        // The copy is dropped only after the insert succeeds; if either statement throws, the
        // caller's transaction rolls both back.
        db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
    }

    /**
     * Drops given table
     *
     * @param db
     * @param tableName
     */
    public static void dropTable(SQLiteDatabase db, String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)V", new Object[]{db, tableName});
            return;
        }
        String sql;
        sql = getDropTableStatements(tableName);
        dbExecSQL(db, sql);
    }


    private static void dbExecSQL(SQLiteDatabase db, String sql) throws SQLException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dbExecSQL.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)V", new Object[]{db, sql});
            return;
        }
        // A null database or an empty statement is skipped without error.
        if (db != null && !TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    private static String getDropTableStatements(String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDropTableStatements.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{tableName});
        }
        return "DROP TABLE IF EXISTS " + tableName;
    }
}
