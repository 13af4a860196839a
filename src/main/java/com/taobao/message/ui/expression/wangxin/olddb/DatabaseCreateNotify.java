/*
 * Create/upgrade callback for the wrapped SQLite database, plus private helpers for adding
 * columns. onCreate does nothing beyond the $ipChange check, and onUpgrade logs both versions and
 * then calls onCreate, so an upgrade changes no schema here. compareResult reads an existing
 * table's column names and returns the column definitions that the table lacks, taken from a
 * CREATE TABLE column list. Each returned entry is in the form alterTable appends after ADD, one
 * ALTER statement per entry.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class DatabaseCreateNotify implements IYWSQLiteDatabaseCreateNotify {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(IYWSQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onCreate.(Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabase;)V",new Object[]{this,db});
            return;
        }

    }

    @Override
    public void onUpgrade(IYWSQLiteDatabase db, int oldVersion, int newVersion) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onUpgrade.(Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabase;II)V",new Object[]{this,db,new Integer(oldVersion), new Integer(newVersion)});
            return;
        }

        // A null db skips both the logging and the call to onCreate.
        if (db != null) {

            WxLog.e("WXProvider", "oldVersion = " + oldVersion);
            WxLog.e("WXProvider", "newVersion = " + newVersion);
            onCreate(db);
        }
    }

    private void alterTable(IYWSQLiteDatabase db, String newTable,
                            List<String> newColumnsList) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("alterTable.(Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabase;Ljava/lang/String;Ljava/util/List;)V",new Object[]{this, db,newTable,newColumnsList});
            return;
        }

        // Nothing runs for a null db, an empty table name or an empty list. Otherwise each entry
        // becomes its own statement, so a failure part-way through leaves the earlier columns
        // already added.
        if (db == null || TextUtils.isEmpty(newTable) || newColumnsList == null
                || newColumnsList.size() <= 0)
            return;

        String executeSQL = null;

        for (String tempColumn : newColumnsList) {
            executeSQL = "ALTER TABLE " + newTable + " ADD " + tempColumn;

            db.execSQL(executeSQL);
            WxLog.e("WXProvider", executeSQL + " finished");
        }
    }

    private List<String> compareResult(IYWSQLiteDatabase db, String newTable,
                                       String newCols) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (List<String>)ipChange.ipc$dispatch("compareResult.(Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabase;Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;",new Object[]{this, db,newTable,newCols});
        }

        if (TextUtils.isEmpty(newTable) || TextUtils.isEmpty(newCols))
            return null;

        // One row is enough because only the cursor's column names are read, and those are present
        // even when the table has no rows.
        String executeSQL = "select * from " + newTable + " limit " + 1;

        Cursor dbCursor = null;
        try {
            dbCursor = db.rawQuery(executeSQL, null);
        } catch (SQLiteException e) {
            if (null != dbCursor) {
                dbCursor.close();
                dbCursor = null;
            }
            return null;
        }

        if (dbCursor != null) {
            String[] oldCols = dbCursor.getColumnNames();

            // newCols is the parenthesised column list, split on commas. For example, "(_id
            // INTEGER, 'name' TEXT, age INTEGER)" splits into "(_id INTEGER", " 'name' TEXT" and "
            // age INTEGER)"; the next steps strip the leading "(" and the trailing ")".
            String[] newColsArray = newCols.split(",");

            String tempNewCol = newColsArray[0];
            WxLog.e("WXProvider", "newCols[0] = " + tempNewCol);
            if (!TextUtils.isEmpty(tempNewCol)) {
                // Only the text after the first "(" is kept, and only when something follows it.
                int prePosition = tempNewCol.indexOf("(");
                if (prePosition != -1 && prePosition + 1 < tempNewCol.length()) {
                    tempNewCol = tempNewCol.substring(prePosition + 1);
                    newColsArray[0] = tempNewCol;
                }
            }
            //when matching constraint, delete the last ")"
            String lastColText = newColsArray[newColsArray.length - 1];
            if (!TextUtils.isEmpty(lastColText)) {
                int sufPosition = lastColText.indexOf(")");
                if (sufPosition != -1) {
                    lastColText = lastColText.substring(0, sufPosition);
                    newColsArray[newColsArray.length - 1] = lastColText;
                }
            }

            List<String> newColsResultList = new ArrayList<String>();
            // stop at the first constraint definition
            for (String tempNewColNameAll : newColsArray) {

                // Names are compared after trimming, cutting at the first space and removing
                // single quotes, so " 'name' TEXT" compares as name. With existing columns _id and
                // name, the example yields only " age INTEGER", which is kept untrimmed.
                String tempNewColName = tempNewColNameAll.trim();

                WxLog.e("WXProvider", "iter tempNewColName = "
                        + tempNewColName);
                // The check uses the untrimmed entry. The first entry containing "CONSTRAINT "
                // ends the scan, so any definitions after it are never compared.
                if (tempNewColNameAll.contains("CONSTRAINT ")) {
                    break;
                }
                int p = tempNewColName.indexOf(' ');
                if (p != -1) {
                    tempNewColName = tempNewColName.substring(0, p);
                    WxLog.e("WXProvider", "iter tempNewColName substring = "
                            + tempNewColName);
                    //remove the symbol ' from the column name
                    tempNewColName = tempNewColName.replaceAll("'", "");
                    WxLog.e("WXProvider", "iter tempNewColName replaceAll = "
                            + tempNewColName);
                }

                boolean isMatch = false;

                // Matching is exact and case-sensitive against the trimmed existing names.
                for (String oldCol : oldCols) {
                    oldCol = oldCol.trim();
                    if (tempNewColName.equals(oldCol)) {
                        isMatch = true;
                        WxLog.e("WXProvider",
                                " isMatch = true ,tempNewColName.equals(oldCol) oldCol is "
                                        + oldCol);
                        break;
                    }
                }

                if (!isMatch) {
                    newColsResultList.add(tempNewColNameAll);
                }
            }

            dbCursor.close();

            return newColsResultList;

        }
        return null;
    }
}
