/*
 * Listens on EventDispatcher4 for RequestStatistic events. Each one that has a url is reported
 * under a <bizId>_RESPONSE name and carries the url and the statistic's text form.
 */
package app.media;

import android.text.TextUtils;

import anet.channel.statist.RequestStatistic;

import java.util.HashMap;

/**
 * 统计网络请求结果并上报
 */
public class NetworkStatsReporter {

  public static void report(RequestStatistic request) {
    handleStatistic(request);
  }

  public static void register() {
    EventDispatcher4.getInstance().addListener(new EventListener2() {
      @Override
      public void onReceive(Object event) {
        if (event instanceof RequestStatistic) {
          NetworkStatsReporter.report((RequestStatistic) event);
        }
      }
    });
  }

  private static void handleStatistic(RequestStatistic statistic) {
    // Null statistics and statistics without a url are dropped silently.
    if (statistic == null) {
      return;
    }
    String url = statistic.url;
    if (TextUtils.isEmpty(url)) {
      return;
    }
    String desc = statistic.toString();
    HashMap<String, Object> extra = new HashMap<>();
    extra.put("url", url);
    extra.put("content", desc);
    String biz = toResponseBiz(statistic.bizId);
    // A ret of 0 is reported as an error with statusCode as its code, a ret of 1 as a plain event,
    // and any other value as an event carrying statusCode.
    switch (statistic.ret) {
      case 0:
        int ret = statistic.statusCode;
        EventReporter2.reportError("NETWORK", biz, "" + ret, extra);
        break;
      case 1:
        EventReporter2.reportEvent("NETWORK", biz, extra);
        break;
      default:
        ret = statistic.statusCode;
        EventReporter2.reportEventWithCode("NETWORK", biz, "" + ret, extra);
        break;
    }
  }

  private static String toResponseBiz(String biz) {
    // Example: bizId cart gives cart_RESPONSE, and a null or empty bizId gives NoBiz_RESPONSE.
    if (TextUtils.isEmpty(biz)) {
      return "NoBiz_RESPONSE";
    } else {
      return "" + biz + "_RESPONSE";
    }
  }

}
