/*
 * Abstracts a SQL database behind transaction calls, raw Cursor queries, compiled statements and
 * statement execution.
 */
package app.media;

import android.database.Cursor;
import android.database.SQLException;

public interface SqlDatabase {
  void beginTransaction();
  
  void setTransactionSuccessful();
  
  void endTransaction();
  
  Cursor rawQuery(String sql, String[] selectionArgs);
  
  SqlStatement compileStatement(String sql);
  
  void execSQL(String sql) throws SQLException;
  
  void execSQLWithArgs(String sql, Object[] bindArgs) throws SQLException;
  
  boolean isOpen();
  
  /**
   * The return type is Object, so callers must cast to whatever the implementation wraps.
   */
  Object getRawDatabase();
}
