/*
 * Keeps per-user SQLite databases for the old expression-package data and reaches them through
 * content URIs. Only rawQuery and closeDB do real work. Both resolve a database through
 * initDataBase, which takes the last URI path segment as the user id and caches one database per
 * id in mOpenHelpers. insert, query, update, delete and getType return fixed empty results.
 * sUseProvider, set by onCreate or setUseSystemProvider, decides where the context comes from and
 * whether cursors get a notification URI. When $ipChange is set, every method except ipc$super
 * passes its arguments to it and returns its result instead of running its own body.
 */
package com.taobao.message.chat.component.expression.oldcompat;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
// The old database classes, the log and the util, from the packages that hold them.
import com.taobao.message.ui.expression.wangxin.olddb.DataEncryptUtils;
import com.taobao.message.ui.expression.wangxin.olddb.DatabaseCreateNotify;
import com.taobao.message.ui.expression.wangxin.olddb.DatabaseCreator;
import com.taobao.message.ui.expression.wangxin.olddb.IYWSQLiteDatabase;
import com.taobao.message.ui.expression.wangxin.olddb.IYWSQLiteDatabaseCreator;
import com.taobao.message.ui.expression.wangxin.olddb.YWSQLiteDatabaseCreatorFactory;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXProvider extends ContentProvider {
    /**
     * When non-null, each method calls ipc$dispatch with its signature string and its arguments,
     * with this first for instance methods, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Maps each user id to its open database. The synchronized map makes a single get or put
     * atomic, and initDataBase also locks on the map so that two threads cannot both create the
     * same user's database.
     */
    private Map<String, IYWSQLiteDatabase> mOpenHelpers = Collections.synchronizedMap(
        new HashMap<String, IYWSQLiteDatabase>());
    /**
     * Version passed to the creator for every database this provider opens.
     */
    public static final int DB_VERSION = 75;
    /**
     * initProvider creates this with NO_MATCH and adds no paths, so it matches no URI until a
     * caller adds paths through getsUriMatcher().
     */
    private static UriMatcher sUriMatcher;
    /**
     * While false, myGetContext falls back to Env.getApplication() and myGetContentResolver
     * returns null.
     */
    private static boolean sUseProvider = false;

    public static UriMatcher getsUriMatcher() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (UriMatcher)$ipChange.ipc$dispatch("getsUriMatcher.()Landroid/content/UriMatcher;",
                new Object[0]);
        } else {
            return sUriMatcher;
        }
    }

    /**
     * In provider mode this is the provider's own context, which the system supplies to providers
     * it creates. Otherwise it is the application context held by Env.
     */
    private Context myGetContext() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Context)$ipChange.ipc$dispatch("myGetContext.()Landroid/content/Context;",
                new Object[] {this});
        } else if (isUseSystemProvider()) {
            return this.getContext();
        } else {
            return Env.getApplication();
        }
    }

    public static Uri initAuthorityUri(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Uri)$ipChange.ipc$dispatch("initAuthorityUri.(Landroid/content/Context;)Landroid/net/Uri;",
                new Object[] {context});
        } else {
            if (context != null) {
                String AUTHORITY = context.getPackageName() + ".aliwxprovider";
                AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
                return AUTHORITY_URI;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null outside provider mode, and rawQuery then skips setNotificationUri.
     */
    private ContentResolver myGetContentResolver() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ContentResolver)$ipChange.ipc$dispatch("myGetContentResolver.()Landroid/content/ContentResolver;",
                new Object[] {this});
        } else if (isUseSystemProvider()) {
            return myGetContext().getContentResolver();
        } else {
            return null;
        }
    }

    public static boolean isUseSystemProvider() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean)$ipChange.ipc$dispatch("isUseSystemProvider.()Z", new Object[0]);
        } else {
            return sUseProvider;
        }
    }

    public static void setUseSystemProvider() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setUseSystemProvider.()V", new Object[0]);
        } else {
            sUseProvider = true;
        }
    }

    /**
     * Unlike initAuthorityUri, this keeps an AUTHORITY_URI that is already set, but it replaces
     * the matcher on every call. myGetContext() must not return null here.
     */
    public void initProvider() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initProvider.()V", new Object[] {this});
        } else {
            String AUTHORITY = myGetContext().getPackageName() + ".aliwxprovider";
            if (null == AUTHORITY_URI) {
                AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
            }
            sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        }
    }

    /**
     * Provider mode is switched on before initProvider runs, so the package name is read from the
     * provider's own context.
     */
    @Override
    public boolean onCreate() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean)$ipChange.ipc$dispatch("onCreate.()Z", new Object[] {this})).booleanValue();
        } else {
            sUseProvider = true;
            initProvider();
            return true;
        }
    }

    /**
     * Returns an empty string for every URI; like insert, query, update and delete, it exposes no
     * data through the standard provider calls.
     */
    @Override
    public String getType(Uri uri) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("getType.(Landroid/net/Uri;)Ljava/lang/String;",
                new Object[] {this, uri});
        } else {
            return "";
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Uri)$ipChange.ipc$dispatch("insert.(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;",
                new Object[] {this, uri, contentValues});
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1,
                        @Nullable String s1) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Cursor)$ipChange.ipc$dispatch("query.(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",
                new Object[] {this, uri, strings, s, strings1, s1});
        } else {
            return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s,
                      @Nullable String[] strings) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("update.(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I",
                new Object[] {this, uri, contentValues, s, strings})).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Runs raw SQL on the database of the user named by the URI's last path segment. It returns
     * the cursor, or null when uri is null or an exception was caught. In debug builds,
     * NullPointerException, ArrayStoreException and SQLiteException are rethrown; in other builds
     * they are logged and swallowed.
     */
    public Cursor rawQuery(Uri uri, String sql, String[] selectionArgs) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Cursor)$ipChange.ipc$dispatch("rawQuery.(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)Landroid/database/Cursor;",
                new Object[] {this, uri, sql, selectionArgs});
        } else {
            Cursor cursor = null;
            if (uri != null) {
                IYWSQLiteDatabase db = initDataBase(uri);
                try {
                    cursor = db.rawQuery(sql, selectionArgs);
                    // Registers the URI on the cursor so that it can be told about changes to it;
                    // this step is skipped outside provider mode, where there is no resolver.
                    if (myGetContentResolver() != null) {
                        cursor.setNotificationUri(myGetContentResolver(), uri);
                    }
                } catch (NullPointerException e) {
                    if (Env.isDebug()) {
                        throw e;
                    } else {
                        WxLog.e(TAG, "", e);
                    }
                } catch (ArrayStoreException e) {
                    if (Env.isDebug()) {
                        throw e;
                    } else {
                        WxLog.e(TAG, "", e);
                    }
                } catch (SQLiteException e) {
                    isEncryptError(e);
                    if (Env.isDebug()) {
                        throw e;
                    } else {
                        WxLog.e(TAG, "", e);
                    }
                }
            }
            return cursor;
        }
    }

    private IYWSQLiteDatabase initDataBase(Uri uri) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (IYWSQLiteDatabase)$ipChange.ipc$dispatch("initDataBase.(Landroid/net/Uri;)Lcom/taobao/message/chat/component/expression/oldwangxin/olddb/IYWSQLiteDatabase;",
                new Object[] {this, uri});
        } else {
            List<String> paths = uri.getPathSegments();
            if (paths.size() > 0) {
                String userId = paths.get(paths.size() - 1);
                IYWSQLiteDatabase db = mOpenHelpers.get(userId);
                if (null == db) {
                    synchronized (mOpenHelpers) {
                        db = mOpenHelpers.get(userId);
                        if (null == db) {
                            IYWSQLiteDatabaseCreator creator = YWSQLiteDatabaseCreatorFactory.getInstance()
                                                                                             .getYWSQLiteDatabaseCreator();

                            // If no creator is registered, the default DatabaseCreator is
                            // installed and used. A custom creator also turns encryption off.
                            if (creator == null) {
                                YWSQLiteDatabaseCreatorFactory.getInstance().setYWSQLiteDatabaseCreator(
                                    new DatabaseCreator());
                                creator = YWSQLiteDatabaseCreatorFactory.getInstance()
                                                                        .getYWSQLiteDatabaseCreator();
                            } else if (!(creator instanceof DatabaseCreator)) {
                                // 非默认的数据库创建工厂不启用加密
                                DataEncryptUtils.setNoEncryptFlag();
                            }
                            // The name passed to the creator is WXUtil.getMD5Value of the user id.
                            // A trailing 0 is added when encryption is off, so the encrypted and
                            // unencrypted databases of one user get different names.
                            String strMD5 = WXUtil.getMD5Value(userId);
                            if (!DataEncryptUtils.isEnableEncrypt()) {
                                strMD5 += "0";
                            }
                            db = creator.createYWSQLiteDatabase(
                                myGetContext(), strMD5, DB_VERSION, new DatabaseCreateNotify());
                            // Cached so that later calls with the same user id reuse this
                            // database.
                            mOpenHelpers.put(userId, db);
                        }
                    }
                }
                return db;
            } else {
                throw new IllegalArgumentException("userid invalid");
            }
        }
    }

    private final static String TAG = "WXProvider";
    public static Uri                   AUTHORITY_URI;

    /**
     * Returns true only when the exception message contains SQLite's "file is encrypted or is not
     * a database" text. A null exception or a null message gives false.
     */
    private static boolean isEncryptError(Exception exception) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean)$ipChange.ipc$dispatch("isEncryptError.(Ljava/lang/Exception;)Z",
                new Object[] {exception})).booleanValue();
        } else {
            if (exception == null) {
                return false;
            }
            String errStr = exception.getMessage();
            if (errStr != null && errStr.contains("file is encrypted or is not a database")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any failure while resolving the database, including the IllegalArgumentException for a URI
     * without path segments, is logged, and the method then returns without closing anything.
     */
    public void closeDB(Uri uri) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("closeDB.(Landroid/net/Uri;)V", new Object[] {this, uri});
        } else {
            IYWSQLiteDatabase db;
            try {
                db = initDataBase(uri);
                if (db == null) {
                    return;
                }
            } catch (Throwable e) {
                MessageLog.e(TAG, e);
                return;
            }
            db.closeDB();
        }
    }

    /**
     * Handles no method name: it always throws InstantReloadException naming the requested string,
     * its hash code and this class.
     */
    public static Object ipc$super(WXProvider provider, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/message/chat/component/expression/oldcompat/WXProvider"));
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("delete.(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I",
                new Object[] {this, uri, s, strings})).intValue();
        } else {
            return 0;
        }
    }

}
