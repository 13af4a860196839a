/*
 * Keeps static host sets and URL substring patterns. A host check needs an exact, case-sensitive
 * match, while a URL is excluded if it contains any added pattern.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 记录 host 名单以及 URL 匹配规则
 */
public class UrlFilter {
  private static Set<String> reservedHosts = new HashSet<>();
  private static Set<String> blockedHosts = new HashSet<>();
  private static Set<String> trustedHosts = new HashSet<>();
  /**
   * Patterns keep insertion order and may repeat.
   */
  private static List<String> excludedPatterns = new ArrayList<>();

  public static void addBlockedHost(String host) {
    blockedHosts.add(host);
  }

  public static boolean isBlockedHost(String host) {
    return blockedHosts.contains(host);
  }

  public static void addTrustedHost(String host) {
    trustedHosts.add(host);
  }

  public static boolean isTrustedHost(String host) {
    return trustedHosts.contains(host);
  }

  public static void addExcludedPattern(String pattern) {
    excludedPatterns.add(pattern);
  }

  /**
   * A null url is never excluded; otherwise the first pattern found inside the url decides, e.g.
   * pattern /log matches a/log?x.
   */
  public static boolean matchesExcludedPattern(String url) {
    if (url == null) {
      return false;
    }
    for (String pattern : excludedPatterns) {
      if (url.contains(pattern)) {
        return true;
      }
    }
    return false;
  }
}
