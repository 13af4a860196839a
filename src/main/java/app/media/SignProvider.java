/*
 * Declares a signing service. Several generateSign variants build a signature from strings,
 * parameter maps, an app key, an auth code or a version. buildRequestParams returns a parameter
 * map, and setCallback registers a SignCallback.
 */
package app.media;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public interface SignProvider {
  /**
   * A mutable pair of an int type and a string value, used as the argument of
   * generateSignFromPairs.
   */
  public static class KeyValue {
    public static transient volatile IpChange $ipChange;
    
    public int type;
    
    public String value;
    
    /**
     * Stores both arguments as given, without validation.
     */
    public KeyValue(int type, String value) {
      this.type = type;
      this.value = value;
    }
  }
  
  HashMap<String, String> buildRequestParams(HashMap<String, String> params, HashMap<String, String> extraParams, String appKey, String authCode, boolean enabled, String extra);
  
  String generateSign(String data, String key);
  
  String generateSignForUrl(HashMap<String, String> params, String appKey);
  
  String generateSignFromMaps(HashMap<String, String> params, HashMap<String, String> extraParams);
  
  String generateSignFromParams(HashMap<String, String> params, String appKey, String authCode);
  
  String generateSignFromPairs(KeyValue keyValue);
  
  String generateSignWithParams(String data, String key, String extra, HashMap<String, String> params, int version);
  
  String generateSignWithVersion(String data, String key, int version);
  
  void setCallback(@NonNull SignCallback callback);
}
