/*
 * Typed getters over one private string map; a missing key yields the caller's default.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig2 {

  private static final Map<String, String> configValues = new HashMap<String, String>();

  public static int getInt(final String key, int defaultValue) {
    String value = configValues.get(key);
    if (value != null) {
      // A value that does not parse as an int, such as "12a", is logged through AppLogger2 and the
      // default is returned.
      try {
        return Integer.valueOf(value);
      } catch (Exception exception) {
        AppLogger2.logThrowable(exception);
      }
    }
    return defaultValue;
  }

  public static String getString(final String key, String defaultValue) {
    String value = configValues.get(key);
    if (value != null) {
      return value;
    } else {
      return defaultValue;
    }
  }

  public static boolean getBoolean(final String key, boolean defaultValue) {
    String value = configValues.get(key);
    if (value != null) {
      try {
        // Boolean.valueOf returns true only for "true" in any letter case; any other present
        // value, such as "1", yields false rather than the default.
        return Boolean.valueOf(value);
      } catch (Exception exception) {
        AppLogger2.logThrowable(exception);
      }
    }
    return defaultValue;
  }
}
