/*
 * Starts the share activity of the target package. First it adds the caller's package name, app
 * label, app key, SDK version and signing-certificate hash to the given Bundle. Then it sends that
 * Bundle as intent extras. Returns false when no matching activity is found.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ShareLauncher {
  
  /**
   * Looks up the calling package's ApplicationInfo and returns its label as a String.
   */
  private final static String getAppLabel(Context context) {
    
    PackageManager pm = context.getApplicationContext().getPackageManager();
    ApplicationInfo ai = null;
    try {
      ai = pm.getApplicationInfo(context.getPackageName(), 0);
    } catch (final PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    final String applicationName =
        (String) pm.getApplicationLabel(ai);
    
    return applicationName;
    
  }
  
  /**
   * 分享
   */
  public final static boolean share(final Activity activity, String key, Bundle param) {
    
    // Writes into the caller's Bundle, so param must not be null, and the caller sees these added
    // keys afterwards.
    param.putString("3trd_package_name", activity.getApplicationContext().getPackageName());
    
    param.putString("3trd_app_name", getAppLabel(activity));
    
    param.putString("3trd_app_key", key);
    
    param.putString("momo_sdk_version_name", "1.1.0");
    
    param.putInt("momo_sdk_version_code", 19);
    
    // This is the concatenated MD5 hex of every signing certificate (see SignatureUtil).
    param.putString("3trd_keystore_signature", SignatureUtil.getSignatureHex(activity));
    
    Intent intent = new Intent();
    
    intent.setAction("com.talvetra.momo.sdk.action.ACTION_SHARE");
    
    // Limits resolution to the target package. If that app is not installed, startActivity throws
    // ActivityNotFoundException and share returns false.
    intent.setPackage(ProviderConstants.PACKAGE_NAME);
    
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
    // Together with NEW_TASK, this launches the target in a fresh task, clearing any task it
    // already had.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    
    intent.putExtras(param);
    
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      ShareLogger.logError(e.getMessage());
      return false;
    }
    return true;
  }
  
}
