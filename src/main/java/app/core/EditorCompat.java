/*
 * Commits a SharedPreferences editor asynchronously through apply(), unless the $ipChange hook is
 * set, in which case the editor is passed to that hook and apply() is not called.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class EditorCompat {
   public static transient volatile IpChange $ipChange;

   @TargetApi(9)
   public static void applyEditor(SharedPreferences.Editor editor) {
      IpChange change = $ipChange;
      if (change != null) {
         change.ipc$dispatch("a.(Landroid/content/SharedPreferences$Editor;)V", new Object[]{editor});
      } else {
         editor.apply();
      }

   }
}
