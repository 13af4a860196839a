/*
 * Opens a URL through Nav and records a click event with TrackingUtils, adding an spm parameter to
 * the URL when it has none. The local body runs after the $ipChange check falls through, rather
 * than inside it.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

public class SpmNavigator {

  public static transient volatile IpChange $ipChange;

  public static void navigateWithSpm(@NonNull Context context, @NonNull String url,
                                     @NonNull String eventId, @NonNull String pageName,
                                     HashMap extendArgs, @NonNull String blockName,
                                     @NonNull String positionValue, @NonNull String itemValue) {
    if($ipChange == null || !($ipChange instanceof IpChange)) {
    } else {
      $ipChange.ipc$dispatch(
          "a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
          new Object[]{context, url, eventId, pageName, extendArgs, blockName, positionValue,
              itemValue});
      return;
    }
    // An empty URL returns before both navigation and tracking, so no click is logged.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Map<String, String> args = new HashMap<>();
    if(extendArgs!=null){
      args.putAll(extendArgs);
    }
    // Any URL that contains the text spm anywhere is opened unchanged, and its click args get no
    // spm entry.
    if (!url.contains("spm")) {
      // Built as prefix.block.position, with .item appended only when itemValue is non-empty. For
      // example, block feed, position 3 and an empty item give a212qk.feed.3, and the URL x?id=1
      // then becomes x?id=1&spm=a212qk.feed.3.
      String spm = "a212qk." + blockName + "." + positionValue;
      if (!TextUtils.isEmpty(itemValue)) {
        spm += "." + itemValue;
      }
      // The spm is joined with "&" after an existing query string, else with "?".
      url += (url.contains("?") ? "&" : "?") + "spm=" + spm;
      Nav.from(context).toUri(url);
      // The tracked args get the same spm value that was appended to the URL.
      args.put("spm", spm);

    } else {
      Nav.from(context).toUri(url);
    }
    TrackingUtils.trackClickEvent(eventId, pageName, args);
  }
}
