package com.taobao.message.datasdk.orm.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.dao.DaoMaster;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class DBUpgradeHelper {

	// hot-patch hook: when set, calls are dispatched to it instead of the local implementation
	public static transient volatile IpChange $ipChange;
	private static final String TAG = "DBUpgradeHelper";
	/**
	 * Maps table name to DAO class. It is set by tableUpgradeAuto and read by getEntityAllColumns
	 * and upgradeTable. It stays null until the first tableUpgradeAuto call, and upgradeTable
	 * reports that case as a failed upgrade.
	 */
	private static HashMap<String, Class<? extends AbstractDao<?, ?>>> tableDaoClassMap = null;

	public static void tableUpgradeAuto(SQLiteDatabase db) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("tableUpgradeAuto.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{db});
			return;
		}
		// Must run before getEntityAllColumns, which iterates this static map.
		tableDaoClassMap = getTableNameDaoClassMap(db);
		HashMap<String, List<Property>> entityTablesAllColumnsmap = getEntityAllColumns(db);
		HashMap<String, List<String>> dbTablesAllColumnsmap = getDBAllTableColumns(db);

		// The create pass runs before the diff pass. A table created here is absent from
		// dbTablesAllColumnsmap, so the second loop skips it instead of rebuilding it. Tables that
		// exist only in the database are never visited, because only entity table names are
		// iterated.
		for (String tableName : entityTablesAllColumnsmap.keySet()) {
			if (!dbTablesAllColumnsmap.containsKey(tableName)) {
				MessageLog.e(TAG, "reflectCreateTable: " + tableName);
				reflectCreateTable(db, tableDaoClassMap.get(tableName));
			}
		}

		for (String tableName : entityTablesAllColumnsmap.keySet()) {
			if (!dbTablesAllColumnsmap.containsKey(tableName)) {
				continue;
			}
			List<String> entityColumns = getEntityColumns(entityTablesAllColumnsmap.get(tableName));
			List<String> dbColumns = dbTablesAllColumnsmap.get(tableName);
			// Column order counts: the same names in a different order also trigger a rebuild.
			if (!isColumnModified(entityColumns, dbColumns)) {
				continue;
			}
			if (MessageLog.isDebug()) {
				MessageLog.d(TAG, "upgradeTable: " + tableName + " entityColumns: " + entityColumns.toString() + " dbColumns: " + dbColumns.toString());
			}
			upgradeTable(db, tableName, entityColumns, dbColumns);
		}
	}

	/**
	 * Turns properties into their column names in ordinal order. An empty input gives an empty
	 * list, which never equals a non-empty database column list.
	 */
	private static List<String> getEntityColumns(List<Property> properties) {
		IpChange change = $ipChange;
		if (change != null) {
			return (List<String>) change.ipc$dispatch("getEntityColumns.(Ljava/util/List;)Ljava/util/List;", new Object[]{properties});
		}
		List<String> columnList = new ArrayList<String>();
		if (CollectionUtil.isEmpty(properties)) {
			return columnList;
		}
		for (Property p : properties) {
			columnList.add(p.columnName);
		}
		return columnList;
	}

	private static HashMap<String, Class<? extends AbstractDao<?, ?>>> getTableNameDaoClassMap(SQLiteDatabase db) {
		IpChange change = $ipChange;
		if (change != null) {
			return (HashMap<String, Class<? extends AbstractDao<?, ?>>>) change.ipc$dispatch("getTableNameDaoClassMap.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/HashMap;", new Object[]{db});
		}
		ArrayList<Class<? extends AbstractDao<?, ?>>> daoClasses = getDaoClassList(db);
		HashMap<String, Class<? extends AbstractDao<?, ?>>> tableNameDaoMap = new HashMap<String, Class<? extends AbstractDao<?, ?>>>();
		for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
			// getEntityTableName returns "" when TABLENAME cannot be read, so such DAOs share the
			// "" key and the last one put wins.
			tableNameDaoMap.put(getEntityTableName(daoClass), daoClass);
		}
		return tableNameDaoMap;
	}

	private static ArrayList<Class<? extends AbstractDao<?, ?>>> getDaoClassList(SQLiteDatabase db) {
		ArrayList<Class<? extends AbstractDao<?, ?>>> daoClasses = new ArrayList<>();
		// The DAO classes this DaoMaster registered sit in its superclass's daoConfigMap field,
		// which is read here by reflection. If the field cannot be read, the list comes back empty
		// and no table is created or rebuilt.
		DaoMaster daoMaster = new DaoMaster(db);
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> masterDaoConfigMap = null;

		Class<?> clazz = daoMaster.getClass().getSuperclass();
		try {
			Field fieldConfigs = clazz.getDeclaredField("daoConfigMap");
			fieldConfigs.setAccessible(true);
			masterDaoConfigMap = (Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>)
					fieldConfigs.get(daoMaster);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (masterDaoConfigMap != null){
			daoClasses.addAll(masterDaoConfigMap.keySet());
		}
		return daoClasses;
	}

	public static boolean isColumnModified(List<String> columnsNow, List<String> columnsds) {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("isColumnModified.(Ljava/util/List;Ljava/util/List;)Z", new Object[]{columnsNow, columnsds});
		}
		boolean changed = true;
		// Compares copies with ArrayList.equals, element by element in order. [id, name] vs [id,
		// name] is unchanged, while [id, name] vs [name, id] or vs [id] counts as modified.
		if (new ArrayList<String>(columnsNow).equals(new ArrayList<String>(columnsds))) {
			changed = false;
		}
		return changed;
	}

	public static List<String> getCommonColumns(List<String> entityColumns, List<String> dbColumns) {
		IpChange change = $ipChange;
		if (change != null) {
			return (List<String>) change.ipc$dispatch("getCommonColumns.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{entityColumns, dbColumns});
		}
		List<String> common = new ArrayList<String>();
		// Keeps the entity order and drops names that only one side has. Entity [id, name, tag]
		// and db [id, old, name] give [id, name], and these are the columns copied during a
		// rebuild.
		for (String column : entityColumns) {
			if (dbColumns.contains(column)) {
				common.add(column);
			}
		}
		return common;
	}

	public static HashMap<String, List<Property>> getEntityAllColumns(SQLiteDatabase db) {
		IpChange change = $ipChange;
		if (change != null) {
			return (HashMap<String, List<Property>>) change.ipc$dispatch("getEntityAllColumns.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/HashMap;", new Object[]{db});
		}
		HashMap<String, List<Property>> entityTablesAllColumnsmap = new HashMap<String, List<Property>>();
		// Precondition: tableDaoClassMap was already set by tableUpgradeAuto. A null map throws
		// NullPointerException here.
		for (Map.Entry<String, Class<? extends AbstractDao<?, ?>>> entry : tableDaoClassMap.entrySet()) {
			entityTablesAllColumnsmap.put(entry.getKey(), getEntityColumns(entry.getValue()));
		}
		return entityTablesAllColumnsmap;
	}

	public static HashMap<String, List<String>> getDBAllTableColumns(SQLiteDatabase db) {
		IpChange change = $ipChange;
		if (change != null) {
			return (HashMap<String, List<String>>) change.ipc$dispatch("getDBAllTableColumns.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/HashMap;", new Object[]{db});
		}
		HashMap<String, List<String>> dbTablesAllColumnsmap = new HashMap<String, List<String>>();
		List<String> dbTableList = getDBTables(db);
		for (String tName : dbTableList) {
			dbTablesAllColumnsmap.put(tName, getDBTableColumns(db, tName));
		}
		return dbTablesAllColumnsmap;
	}

	private static List<String> getDBTables(SQLiteDatabase db) {
		IpChange change = $ipChange;
		if (change != null) {
			return (List<String>) change.ipc$dispatch("getDBTables.(Landroid/database/sqlite/SQLiteDatabase;)Ljava/util/List;", new Object[]{db});
		}
		List<String> dbtAblelist = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Lists every table in the file, internal ones included. tableUpgradeAuto only looks
			// up entity names, so the extra entries are never read.
			String sql = "select name from sqlite_master where type = 'table';";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				String tableName = "";
				do {
					tableName = cursor.getString(0);
					dbtAblelist.add(tableName);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dbtAblelist;
	}

	public static List<String> getDBTableColumns(SQLiteDatabase db, String tableName) {
		IpChange change = $ipChange;
		if (change != null) {
			return (List<String>) change.ipc$dispatch("getDBTableColumns.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Ljava/util/List;", new Object[]{db, tableName});
		}
		List<String> dbCoulmns = new ArrayList<String>();
		Cursor cursor = null;
		try {
			String sql = "PRAGMA table_info('" + tableName + "')";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				String columnName = "";
				do {
					columnName = cursor.getString(1); //遍历所有列的列名
					dbCoulmns.add(columnName);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dbCoulmns;
	}

	private static String getEntityTableName(Class<? extends AbstractDao<?, ?>> daoClass) {
		String entityTableName = "";
		try {
			// TABLENAME is a public static field on the DAO, so get(null) reads it without an
			// instance. On any failure the empty string is returned.
			entityTableName = (String) daoClass.getField("TABLENAME").get(null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return entityTableName;
	}

	@SuppressWarnings("unchecked")
	private static Property[] reflectProperties(Class<? extends AbstractDao<?, ?>> daoClass) throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
		// Loads the DAO's nested Properties class and keeps only its public static fields whose
		// value is a Property.
		Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties");
		Field[] fields = propertiesClass.getDeclaredFields();
		List<Property> propertyList = new ArrayList<Property>();
		for (Field field : fields) {
			int mod = field.getModifiers();
			if ((mod & (Modifier.STATIC | Modifier.PUBLIC)) == (Modifier.STATIC | Modifier.PUBLIC)) {
				Object fieldValue = field.get(null);
				if (fieldValue instanceof Property) {
					propertyList.add((Property) fieldValue);
				}
			}
		}
		// Ordinals must run 0..n-1 with no gaps. Each Property lands in the slot given by its
		// ordinal, so array order matches the generated column order. A repeated ordinal throws
		// DaoException, and an ordinal of n or more throws ArrayIndexOutOfBoundsException.
		Property[] properties = new Property[propertyList.size()];
		for (Property property : propertyList) {
			if (properties[property.ordinal] != null) {
				throw new DaoException("Duplicate property ordinals");
			}
			properties[property.ordinal] = property;
		}
		return properties;
	}

	private static List<Property> getEntityColumns(Class<? extends AbstractDao<?, ?>> daoClass) {
		IpChange change = $ipChange;
		if (change != null) {
			return (List<Property>) change.ipc$dispatch("getEntityColumns.(Ljava/lang/Class;)Ljava/util/List;", new Object[]{daoClass});
		}
		try {
			// DaoException from duplicate ordinals is unchecked and passes through. The caught
			// reflection failures print and return null.
			Property[] properties = reflectProperties(daoClass);
			List<Property> propertyList = new ArrayList<Property>(Arrays.asList(properties));
			return propertyList;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean reflectCreateTable(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
		try {
			// Invokes the DAO's static createTable(Database, boolean) with ifNotExists true, so an
			// existing table is left as it is. Any reflection failure, including an exception
			// thrown inside createTable, returns false.
			Method method = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
			method.invoke(null, new StandardDatabase(db), true);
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
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("isTableExists.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Z", new Object[]{db, tableName});
		}
		if (db == null || TextUtils.isEmpty(tableName)) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Binds the name as a parameter. The table exists when the count is above zero; a null
			// db or empty name returns false first.
			String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?";
			cursor = db.rawQuery(sql, new String[]{tableName});
			if (cursor != null && cursor.moveToFirst()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public static void upgradeTable(SQLiteDatabase db, String tableName, List<String> entityColumns, List<String> dbColumns) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("upgradeTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V", new Object[]{db, tableName, entityColumns, dbColumns});
			return;
		}
		// All steps share one transaction. Any thrown Exception skips setTransactionSuccessful, so
		// endTransaction rolls back the rename and the new table, and the data keeps its old
		// layout.
		db.beginTransaction();
		try {
			//需要插入到新表中的列
			List<String> commonColumns = getCommonColumns(entityColumns, dbColumns);
			// With no shared column nothing could be copied, so the rebuild is abandoned before
			// the table is touched.
			if (commonColumns == null || commonColumns.size() <= 0) {
				throw new Exception("commonColumns null");
			}
			if (tableDaoClassMap == null) {
				throw new Exception("tableDaoClassMap null");
			}
			Class<? extends AbstractDao<?, ?>> tableClazz = tableDaoClassMap.get(tableName);
			String tempTableName = tableName + "_temp";
			// Removes any existing tableName_temp so the RENAME below does not fail on a name
			// clash.
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
			db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);

			// Recreates tableName with the entity's current schema. A false result aborts and
			// rolls back the rename.
			if (!reflectCreateTable(db, tableClazz)) {
				throw new Exception("reflectCreateTable failed");
			}
			String commonColumnName = TextUtils.join(",", commonColumns);
			// Example: with entity [id, name, tag] and db [id, old, name], this copies id and
			// name. tag takes the new table's default, and old is discarded with the temp table.
			insertToNewTable(db, commonColumnName, tableName, tempTableName);
			MsgMonitor.commitSuccess("im", "amp_db_upgrade", "tableName: " + tableName + " dbColumns: " + dbColumns.toString());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			MsgMonitor.commitFail("im", "amp_db_upgrade", tableName, "12", e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	public static void insertToNewTable(SQLiteDatabase db, String commonColumnName, String tableName, String tempTableName) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("insertToNewTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{db, commonColumnName, tableName, tempTableName});
			return;
		}
		// Both sides name the same columns in the same order, so each value lands in its matching
		// column. commonColumnName is a comma-joined list such as "id,name".
		String insertSql = "INSERT INTO " + tableName + " (" + commonColumnName + ") "
				+ " SELECT " + commonColumnName + " FROM " + tempTableName;
		db.execSQL(insertSql);
		// Reached only after the copy succeeds, since execSQL throws on failure and the drop is
		// then skipped.
		String dropSql = "DROP TABLE IF EXISTS " + tempTableName;
		db.execSQL(dropSql);
	}

	public static void dropTable(SQLiteDatabase db, String name) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("dropTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)V", new Object[]{db, name});
			return;
		}
		String sqlString = getDropTableStatements(name);
		dbExecSQL(db, sqlString);
	}

	private static void dbExecSQL(SQLiteDatabase db, String sql) throws SQLException {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("dbExecSQL.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)V", new Object[]{db, sql});
			return;
		}
		// A null database or empty SQL is ignored without error.
		if (db == null || TextUtils.isEmpty(sql)) {
			return;
		}
		db.execSQL(sql);
		return;
	}

	/**
	 * Produces a SQL statement to drop a table:<br/>
	 * <code>DROP TABLE IF EXISTS tb_name</code>
	 * @param tableName Specifies the table name to be dropped.
	 */
	private static String getDropTableStatements(String tableName) {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getDropTableStatements.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{tableName});
		}
		String sqlString = "DROP TABLE IF EXISTS " + tableName;

		return sqlString;
	}
}
