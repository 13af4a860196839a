/*
 * Static statistics helpers. trackEvent commits a custom event through CustomEventTracker, with a
 * map holding the error only when an error is given. logEvent writes an error-level TLog line
 * under the Collection tag and, when isNew is true, also commits the same text through TBS. The
 * public static strings give callers shared event names.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

/**
 * <p>
 * 统计追踪
 *
 */
public class StatTracker2 {

  public static transient volatile IpChange $ipChange;

  public static String PAGE_INIT          = "Page_init",
                       FRAGMENT_POST      = "Fragment_post",
                       FRAGMENT_VOTE      = "Fragment_vote",
                       MTOP_GET_ERROR     = "MtopGetError",
                       MTOP_UPDATE_ERROR  = "MtopUpdateError",
                       COLLECTION_VOTE_CANCEL = "CollectionVoteCancel";
  private static String LOG_TAG              = "Collection";

  /**
   * 追踪事件
   */
  public static void trackEvent(String page, String arg, String error) {
    if($ipChange == null || !($ipChange instanceof IpChange)) {
    } else {
      $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
          new Object[]{page, arg, error});
      return;
    }
    // The map is built only for a non-empty error; otherwise the commit gets null instead of an
    // empty map.
    if (!TextUtils.isEmpty(error)) {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("error", error);
      CustomEventTracker.commit(page, arg, map);
    } else {
      CustomEventTracker.commit(page, arg, null);
    }

  }

  public static void logEvent(String pageName, String arg, boolean isNew, String tag){
    if($ipChange == null || !($ipChange instanceof IpChange)) {
    } else {
      $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;)V",
          new Object[]{pageName, arg, new Boolean(isNew), tag});
      return;
    }
    // Includes the calling thread id; for example, page Page_init and arg load give
    // Page_init::load, threadID:12 when thread 12 calls.
    String content = pageName + "::" + arg + ", threadID:" + Thread.currentThread().getId();
    TLog.loge(LOG_TAG, content);
    // The TBS commit passes tag first, then reuses LOG_TAG and the same content string that went
    // to TLog.
    if(isNew){
      TBS.Ext.commitEvent(tag, 0x4e1f, LOG_TAG, content, null);
    }
  }
}
