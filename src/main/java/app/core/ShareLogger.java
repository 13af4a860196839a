/*
 * Records log messages as timestamped LogRecord entries in a static list, and writes error-level
 * messages to the system log. Everything passes through log, and log does nothing unless the
 * static enabled flag is true. That flag starts as false.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShareLogger {
  
  /**
   * 本文件的默认的TAG
   */
  public static final String DEFAULT_TAG = "MOMO_SDK_LOG";
  
  public static final String TAG = "Debug";
  
  public static final String FILE_LOG = "mlog.txt";
  
  private static Hashtable tagCache = new Hashtable();
  /**
   * Receives one record per log call made while logging is enabled.
   */
  private static ArrayList<LogRecord> entries = new ArrayList();
  /**
   * While false, log returns before recording or printing anything.
   */
  private static boolean enabled = false;
  
  /**
   * 记录一个默认TAG的Debug信息
   */
  public final static void logDefault(String msg) {
    log(DEFAULT_TAG, Log.DEBUG, msg);
  }
  
  /**
   * 记录一个默认TAG的Error信息
   */
  public final static void logError(String msg) {
    log(DEFAULT_TAG, Log.ERROR, msg);
  }
  
  /**
   * 按照tag，等级，和输出的信息,记录日志
   */
  public final static void log(String tag, int level, String msg) {
    
    if (!enabled) {
      return;
    }
    
    LogRecord record = LogRecord.create(tag, level, msg, null);
    
    entries.add(record);
    
    // Only ERROR-level messages reach the system log; other levels are just kept in the list.
    switch (level) {
      case Log.ERROR:
        Log.e(tag, msg);
        break;
      default:
        
        break;
    }
    
  }
  
  /**
   * Plain record of one log call. The fields are public and mutable.
   */
  public static final class LogRecord {
    
    public long timestamp;
    
    public String tag;
    
    public int level;
    
    public String message;
    
    public Exception exception;
    
    /**
     * Stamps the current wall-clock time when created.
     */
    public static final LogRecord create(String tag, int level, String msg,
        Exception e) {
      LogRecord record = new LogRecord();
      record.timestamp = System.currentTimeMillis();
      record.level = level;
      record.tag = tag;
      record.message = msg;
      record.exception = e;
      return record;
    }
    
    public LogRecord() {
      
    }
    
  }
  
}
