/*
 * Reads and writes single typed values in Android SharedPreferences, either in a caller-named file
 * or in the default file DEFAULT_NAME, always opened through the application context from SysUtil.
 * Each put opens an editor for one key. With useCommit it writes synchronously and returns
 * commit's result; otherwise it queues an apply and reports true. The short put overloads always
 * commit. Default-file reads use a lazily cached handle, while default-file writes and all
 * named-file access look the file up on each call.
 */
package com.alibaba.mobileim.wxlib.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.wxlib.utils.SysUtil;

public class ImPreferencesUtil {

	/**
	 * Handle for the default file, set on the first getDefaultPreferences call and reused
	 * afterwards.
	 */
	private static SharedPreferences defaultSharedPreferences;
	public final static String BY_PASS_PREFS = "BY_PASS_PREFS";
	private final static String DEFAULT_NAME = "ywPrefsTools";

	/**
	 * Opens the file in MODE_PRIVATE, so only this app can read it; every method that takes a file
	 * name, and the default-file writers, come through here.
	 */
	public static SharedPreferences getPreferences(Context context,String fileName){
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getDefaultPreferences(){
		// SysUtil.getApplication() must already return a context when the first default-file read
		// happens.
		if(defaultSharedPreferences==null){
			defaultSharedPreferences = SysUtil.getApplication().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
		}
		return defaultSharedPreferences;
	}
	
    /**
     * For example, putLong("a","k",5L,false) queues the write and returns true at once even if the
     * later disk write fails, while useCommit=true blocks on disk I/O and returns commit's success
     * flag.
     */
    public static boolean putLong(String file, String key, long value, boolean useCommit) {
        if (useCommit){
            return getPreferences(SysUtil.getApplication(),file).edit().putLong(key, value).commit();
        }
        else{
            getPreferences(SysUtil.getApplication(),file).edit().putLong(key, value).apply();
            return true;
        }
    }
    /**
     * Targets DEFAULT_NAME through getPreferences instead of the cached handle; both name the same
     * file, so getLong(key, d) sees this value.
     */
    public static boolean putLong(String key, long value, boolean useCommit) {
		if (useCommit){
			return getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putLong(key, value).commit();
		}
		else{
			getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putLong(key, value).apply();
			return true;
		}
	}
	/**
	 * Commits synchronously, so calling it on the main thread waits until the write reaches disk.
	 */
	public static boolean putLong(String key, long value) {
		return putLong(key, value,true);
	}
    /**
     * Same commit/apply split as putLong, on the caller-named file.
     */
    public static boolean putInt(String file, String key, int value, boolean useCommit) {
        if (useCommit){
            return getPreferences(SysUtil.getApplication(),file).edit().putInt(key, value).commit();
        }
        else{
            getPreferences(SysUtil.getApplication(),file).edit().putInt(key, value).apply();
            return true;
        }
    }
    public static boolean putInt(String key, int value, boolean useCommit) {
		if (useCommit){
			return getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putInt(key, value).commit();
		}
		else{
			getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putInt(key, value).apply();
			return true;
		}
	}
	public static boolean putInt(String key, int value) {
		return putInt(key, value,true);
	}
    /**
     * SharedPreferences keeps the stored type, so reading a key written here with getInt or
     * getLong throws ClassCastException.
     */
    public static boolean putFloat(String file, String key, float value, boolean useCommit) {
        if (useCommit){
            return getPreferences(SysUtil.getApplication(),file).edit().putFloat(key, value).commit();
        }
        else{
            getPreferences(SysUtil.getApplication(),file).edit().putFloat(key, value).apply();
            return true;
        }
    }
    public static boolean putFloat(String key, float value, boolean useCommit) {
		if (useCommit){
			return getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putFloat(key, value).commit();
		}
		else{
			getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putFloat(key, value).apply();
			return true;
		}
	}
	public static boolean putFloat(String key, float value) {
		return putFloat(key, value,true);
	}
    /**
     * Passing a null value removes the key rather than storing a null.
     */
    public static boolean putString(String file, String key, String value, boolean useCommit) {
        if (useCommit){
            return getPreferences(SysUtil.getApplication(),file).edit().putString(key, value).commit();
        }
        else{
            getPreferences(SysUtil.getApplication(),file).edit().putString(key, value).apply();
            return true;
        }
    }
    public static boolean putString(String key, String value, boolean useCommit) {
		if (useCommit){
			return getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putString(key, value).commit();
		}
		else{
			getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putString(key, value).apply();
			return true;
		}
	}
	public static boolean putString(String key, String value) {
		return putString(key, value,true);
	}
   /**
    * Same pattern as the other typed writers; true from the apply branch only means the write was
    * queued.
    */
   public static boolean putBoolean(String file, String key, boolean value, boolean useCommit) {
        if (useCommit){
            return getPreferences(SysUtil.getApplication(),file).edit().putBoolean(key, value).commit();
        }
        else{
            getPreferences(SysUtil.getApplication(),file).edit().putBoolean(key, value).apply();
            return true;
        }
    }
    public static boolean putBoolean(String key, boolean value, boolean useCommit) {
		if (useCommit){
			return getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putBoolean(key, value).commit();
		}
		else{
			getPreferences(SysUtil.getApplication(),DEFAULT_NAME).edit().putBoolean(key, value).apply();
			return true;
		}
	}
	public static boolean putBoolean(String key, boolean value) {
		return putBoolean(key, value,true);
	}


	/**
	 * Returns defaultValue when the key is absent; the file name must match the one used when
	 * writing, or the default comes back.
	 */
	public static boolean getBoolean(String file,String key,boolean defaultValue){
		return (getPreferences(SysUtil.getApplication(),file).getBoolean(key, defaultValue));
	}
	public static int getInt(String file,String key,int defaultValue){
		return (getPreferences(SysUtil.getApplication(),file).getInt(key, defaultValue));
	}
	public static long getLong(String file,String key,long defaultValue){
		return (getPreferences(SysUtil.getApplication(),file).getLong(key, defaultValue));
	}
	public static float getFloat(String file,String key,float defaultValue){
		return (getPreferences(SysUtil.getApplication(),file).getFloat(key, defaultValue));
	}
	public static String getString(String file,String key,String defaultValue){
		return (getPreferences(SysUtil.getApplication(),file).getString(key, defaultValue));
	}

	/**
	 * Default-file reads go through the cached handle, so the first call here sets
	 * defaultSharedPreferences.
	 */
	public static boolean getBoolean(String key,boolean defaultValue){
		return (getDefaultPreferences().getBoolean(key, defaultValue));
	}
	public static int getInt(String key,int defaultValue){
		return (getDefaultPreferences().getInt(key, defaultValue));
	}
	public static long getLong(String key,long defaultValue){
		return (getDefaultPreferences().getLong(key, defaultValue));
	}
	public static float getFloat(String key,float defaultValue){
		return (getDefaultPreferences().getFloat(key, defaultValue));
	}
	/**
	 * Returns defaultValue, which may be null, when the key is missing from the default file.
	 */
	public static String getString(String key,String defaultValue){
		return (getDefaultPreferences().getString(key, defaultValue));
	}
}
