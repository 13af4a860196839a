/*
 * Reads and writes string values in one named SharedPreferences file, and both methods open the
 * same file with the same mode, so a value stored by putPreference is what getPreference later
 * returns for that key. Each method first forwards its arguments to $ipChange when that hook is
 * set and skips the local path.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class PreferenceStore {
   public static transient volatile IpChange $ipChange;

   public static String getPreference(Context context, String key) {
      IpChange change = $ipChange;
      String value;
      if (change != null) {
         value = (String)change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, key});
      } else {
         // A null context, a null preferences object or an absent key all leave the result null.
         value = null;
         if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("ut_setting", 4);
            if (preferences != null) {
               value = preferences.getString(key, (String)null);
            }
         }
      }

      return value;
   }

   public static void putPreference(Context context, String key, String value) {
      IpChange change = $ipChange;
      if (change != null) {
         change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, key, value});
      } else if (context != null) {
         SharedPreferences preferences = context.getSharedPreferences("ut_setting", 4);
         if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
               editor.putString(key, value);
               // apply() queues the write asynchronously, so the method can return before the
               // value reaches disk; a null context makes the call do nothing.
               editor.apply();
            }
         }
      }

   }
}
