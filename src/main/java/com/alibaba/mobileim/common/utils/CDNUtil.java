/*
 * Decides whether a URL points at one of the hosts in CDN_HOSTS. isCDNUrl rejects empty strings,
 * strings not starting with "http", strings over 1024 characters, and strings the web URL pattern
 * matches only in part. It then excludes one content address, gets the host from parseHost and
 * tests it against each entry by substring.
 */
package com.alibaba.mobileim.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.PatternsUtil;

/**
 * 进行相关cdn图片无码判断
 */

public class CDNUtil {

  // 热修复补丁运行时通过反射设置，非空时方法调用转发到补丁
  public static transient volatile IpChange $ipChange;

  private static final String[] CDN_HOSTS = {"daily.taobaocdn.net", "img.taobaocdn.net",
      "taobaocdn.com", "tbcdn.cn", "alicdn.com", "config-vip.taobaocdn.net", "wwimg.alicdn.com"};

  public static boolean isCDNUrl(String url) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isCDNUrl.(Ljava/lang/String;)Z", new Object[]{url}));
    }
    if (TextUtils.isEmpty(url)
        || !url.startsWith("http")
        || url.length() > 1024) {
      return false;
    }

    java.util.regex.Matcher m = PatternsUtil
        .getWebUrlPattern().matcher(url);
    // A match that does not span the whole URL rejects it. When the pattern finds no match at all,
    // this check is skipped and host matching still runs.
    if (m.find()) { // 找到一个用以排查特殊情况
      if (m.start() == 0 && m.end() == url.length()){
        //命中一个整个的Regex，认为是合法的URL
      }else {
        return false;
      }
    }

    String newUrl = url;

    if (newUrl.contains("https://content.tmall.com/wow/pegasus") && newUrl.contains("tmwxmycontent")){
      //内容cdn 强制不无码
      return false;
    }

    String host = parseHost(newUrl);

    if (!TextUtils.isEmpty(host)) {
      // The test is a substring match: host "img.alicdn.com" contains "alicdn.com", so the result
      // is true.
      for (String cdnHost : CDN_HOSTS) {
        if (host.contains(cdnHost)) {
          return true;
        }
      }
    }
    return false;
  }

  private static String parseHost(String url) {
    if ($ipChange != null) {
      return (String)$ipChange.ipc$dispatch("parseHost.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
    }
    // Empty input, a missing host or any Throwable gives "", so the caller gets no host rather
    // than an exception.
    try {
      if (TextUtils.isEmpty(url)) {
        return "";
      }
      Uri uri = Uri.parse(url);
      if (uri == null) {
        return "";
      }
      String host = uri.getHost();
      return TextUtils.isEmpty(host) ? "" : host;
    } catch (Throwable e) {
      return "";
    }
  }

}
