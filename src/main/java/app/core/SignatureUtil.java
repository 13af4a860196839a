/*
 * Builds signing-certificate fingerprints by hashing each certificate's bytes with Md5Util. It
 * uses them to describe the calling app's own signature, or to test whether an installed package
 * has a certificate matching a given key.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

public final class SignatureUtil {

  /**
   * Concatenates one MD5 hex string per signature in array order. One signer gives 32 characters,
   * two give 64.
   */
  public final static String getSignatureHex(Context context) {
    PackageManager pm = context.getApplicationContext().getPackageManager();
    // 注意这里：一定要使用GET_SIGNATURES，获得正确的签名类型
    PackageInfo packageInfo = null;
    String packageName = context.getApplicationContext().getPackageName();
    try {
      packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    StringBuilder sb = new StringBuilder();
    for (Signature signature : packageInfo.signatures) {
      byte[] result = signature.toByteArray();
      String fingerprint = Md5Util.md5Hex(result);
      sb.append(fingerprint);
      // Each certificate's character form is also passed to the debug logger.
      ShareLogger.logDefault(signature.toCharsString());
    }
    return sb.toString();
  }
  
  /**
   * Returns true as soon as any certificate of the package hashes to sigKey. Md5Util emits
   * lowercase hex, so an uppercase key never matches. A blank argument or a missing package
   * returns false.
   */
  public static boolean checkSignature(Context context, String packageName, String sigKey) {
    if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(sigKey)) {
      return false;
    }
    
    PackageInfo packageInfo = null;
    try {
      packageInfo =
          context.getPackageManager().getPackageInfo(packageName,
              PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // A package that is not installed counts as a mismatch, not an error.
      return false;
    }
    
    Signature[] sig = packageInfo.signatures;
    if (sig == null || sigKey == null) {
      return false;
    }
    for (Signature s : sig) {
      String fingerprint = Md5Util.md5Hex(s.toByteArray());
      if (sigKey.equals(fingerprint)) {
        return true;
      }
    }
    return false;
  }
}
