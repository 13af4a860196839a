/*
 * Opens a separate message database for each identifier, at schema version 13. onCreate creates
 * every generated table, then one message table per ripple DB type, then applies the conversation
 * table's dynamic column setup, and finally notifies the listener. onUpgrade runs the
 * entity-driven schema rebuild, then MessageTableHelper's version steps. It then creates missing
 * per-type message tables or applies ALTER statements from the dynamic column config to existing
 * ones, including conversation. Last, it tells the listener and reports the elapsed time.
 */
package com.taobao.message.datasdk.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfig;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfigManager;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.orm.dao.DaoMaster;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DatabaseHelper extends DatabaseOpenHelper{

	// hot-patch hook: when set, calls are dispatched to it instead of the local implementation
	public static transient volatile IpChange $ipChange;
	// Your new database version, will cause onUpgrade if current version is new.
	public static final int DB_VERSION = 13;
	private String TAG = "DatabaseHelper";
	private DatabaseChangeListener listener;
	private String identifier;

	public DatabaseHelper(Context context, DatabaseChangeListener listener, String identifier) {
		super(
			context,
			"MessageDB_" + MD5Util.getInstance().getMD5String(identifier),
			null,
			DB_VERSION);
		this.listener = listener;
		this.identifier = identifier;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
			return;
		}
		// Handle normal create
		normalCreate(db);
		if(listener != null){
			listener.onCreate(db);
		}
	}

	private void normalCreate(SQLiteDatabase db){
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("normalCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
			return;
		}
		// ifNotExists is true, so tables already present are left untouched.
		DaoMaster.createAllTables(new StandardDatabase(db), true);

		//分表
		for (DBTypeData type : DataSDKGlobalConfig.getInstance().getRippleDBProvider().getTypes()) {
			// Creates one message table for each type the ripple DB provider reports.
			MessageTableHelper.createMessageTable(db, type.type);
		}

		//分表
		MessageTableHelper.dynamicColumnConfig(db, "conversation", null, ConversationPODao.class);
	}

	// Handle upgrade related tasks
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)});
			return;
		}
		MessageLog.e(TAG, " --onUpgrade--");
		long start = System.nanoTime();
		// Order matters: the entity-driven rebuild runs first, then MessageTableHelper's
		// version-based steps, and the column snapshot below is taken after both.
		DBUpgradeHelper.tableUpgradeAuto(db);
		MessageTableHelper.onUpgrade(db, oldVersion, newVersion, identifier);

		// Tables created inside the loop below are not added to this snapshot.
		HashMap<String, List<String>> dbTablesAllColumnsmap = DBUpgradeHelper.getDBAllTableColumns(db);
		//分表
		for (DBTypeData type : DataSDKGlobalConfig.getInstance().getRippleDBProvider().getTypes()) {
			String msgTableName = DBConfigHelper.getTableName("message", type.type);
			// A missing per-type table is created fresh. An existing one only gets the ALTER
			// statements that DBConfigHelper derives from the dynamic column config and the column
			// snapshot.
			if (!dbTablesAllColumnsmap.containsKey(msgTableName)) {
				MessageTableHelper.createMessageTable(db, type.type);
			} else {
				DynamicColumnConfig dynamicColumnConfig = DynamicColumnConfigManager.getInstance().getSearchFieldConfig();
				if (dynamicColumnConfig != null) {
					List<String> sqlList = DBConfigHelper.getOnUpgradeAlterSqls(dynamicColumnConfig, "message", type.type, MessagePODao.class, dbTablesAllColumnsmap);
					if (sqlList != null && !sqlList.isEmpty()) {
						for (String sql : sqlList) {
							db.execSQL(sql);
						}
					}
				}
			}
		}

		//分表 conversation表升级
		DynamicColumnConfig dynamicColumnConfig = DynamicColumnConfigManager.getInstance().getSearchFieldConfig();
		if (dynamicColumnConfig != null) {
			List<String> sqlList = DBConfigHelper.getOnUpgradeAlterSqls(dynamicColumnConfig, "conversation", null, ConversationPODao.class, dbTablesAllColumnsmap);
			if (sqlList != null && !sqlList.isEmpty()) {
				for (String sql : sqlList) {
					db.execSQL(sql);
				}
			}
		}

		// After all schema work, the listener receives onDrop and then onChange with false, in
		// that order.
		if(listener != null){
			listener.onDrop(db, oldVersion, newVersion);
		}

		if(listener != null){
			listener.onChange(db, oldVersion, newVersion, false);
		}
		// Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, so 25,400,000 ns is
		// reported as "25".
		MsgMonitor.commitCount("im", "amp_db_upgrade_time", ""+(System.nanoTime() - start)/1000000, 1.0);
	}
}
