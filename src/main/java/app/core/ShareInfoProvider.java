/*
 * Queries the share target application's content provider for its package name and supported API
 * level. It wraps them in ShareInfo only when both are valid. A single process-wide instance holds
 * the application context and the parsed query URI. Queries are synchronized on that instance.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ShareInfoProvider {
  /**
   * 
   * 分享目标应用提供的信息
   * 
   */
  public static final class ShareInfo {
    /**
     * Set only by queryShareInfo, so any ShareInfo returned there passes isSupported.
     */
    private String packageName;
    private int supportApi;

    /**
     * @see #packageName
     * @return the packageName
     */
    public final String getPackageName() {
      return packageName;
    }

    /**
     * @see #supportApi
     * @return the supportApi
     */
    public final int getSupportApi() {
      return supportApi;
    }

    /**
     * 是否支持api
     */
    public final boolean isSupported() {
      // Requires a non-empty package name and a positive API level.
      return packageName != null && packageName.length() > 0 && supportApi > 0;
    }

    @Override
    public final String toString() {
      return "MomoInfo : " + "PackageName = " + this.packageName + ", supportApi = " + this.supportApi;
    }
  }

  /**
   * Created lazily by getInstance and then reused.
   */
  private static ShareInfoProvider instance;

  private Uri queryUri;

  private Context context;

  private ShareInfoProvider(Context context) {
    // Keeps the application context, so the singleton does not hold on to a shorter-lived context.
    this.context = context.getApplicationContext();
    queryUri = Uri.parse(ProviderConstants.QUERY_URI);
  }

  /**
   * 获取该类的实例。
   */
  public final static synchronized ShareInfoProvider getInstance(Context context) {
    // Only the first caller's context is used; contexts passed later are ignored.
    if (instance == null) {
      instance = new ShareInfoProvider(context);
    }
    return instance;
  }

  /**
   * 
   * 查询分享目标应用提供的分享信息。
   * 
   * @return 返回<b>null</b>表示未安装该应用，或其提供的分享信息不全。
   *          否则返回{@link ShareInfo}
   * 
   */
  public final synchronized ShareInfo queryShareInfo() {
    ContentResolver resolver = context.getContentResolver();
    // A null cursor, as when no provider answers the URI, yields null.
    Cursor cursor = resolver.query(queryUri, null, null, null, null); // 和 content
                                                                      // provider
                                                                      // 交互。
    if (cursor == null) {
      return null;
    }
    try {
      int index_supportApi = cursor.getColumnIndex("support_api");
      int index_packageName = cursor.getColumnIndex("package_name");

      // Only the first row is read, and an empty cursor yields null.
      if (cursor.moveToFirst()) {
        int supportApi = cursor.getInt(index_supportApi);
        String packageName = cursor.getString(index_packageName);
        if (supportApi > 0 && packageName != null && packageName.length() > 0) {
          ShareInfo shareInfo = new ShareInfo();
          shareInfo.packageName = packageName;
          shareInfo.supportApi = supportApi;
          return shareInfo;
        }
      }
      return null;
    } finally {
      // Closes the cursor on every return path, including exceptions.
      cursor.close();
    }
  }
}
