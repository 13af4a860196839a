/*
 * Keeps three static, process-wide URL lists: allowed, blocked and ignored. Each list is filled by
 * its add method and queried by exact string equality through List.contains.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * url黑白等列表
 */
public class UrlFilterLists {

    private static List<String> urlsAllowed = new ArrayList<>();

    private static List<String> urlsBlocked = new ArrayList<>();

    private static List<String> urlsIgnored = new ArrayList<>();

    /**
     * 白名单
     */
    public static void addAllowed(String url) {
        urlsAllowed.add(url);
    }

    public static boolean isAllowed(String url) {
        return urlsAllowed.contains(url);
    }

    /**
     * 黑名单
     */
    public static void addBlocked(String url) {
        urlsBlocked.add(url);
    }

    public static boolean isBlocked(String url) {
        return urlsBlocked.contains(url);
    }

    /**
     * This stays true until the first addBlocked call, so callers can tell an empty blocklist from
     * one that simply lacks the URL.
     */
    public static boolean hasNoBlocked() {
        return urlsBlocked.isEmpty();
    }

    /**
     * 忽略名单
     */
    public static void addIgnored(String url) {
        urlsIgnored.add(url);
    }

    public static boolean isIgnored(String url) {
        return urlsIgnored.contains(url);
    }

}
