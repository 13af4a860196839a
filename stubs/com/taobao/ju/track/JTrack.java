// Stand-in for com.taobao.ju.track.JTrack, a class that the first commit uses and holds in no file of its package, written from its callers: Ju's page tracking, whose Page part names a page and gives its tracking arguments from its link; its page table is in no file, so it knows no page (no name, no arguments).
package com.taobao.ju.track;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class JTrack {

    public static class Page {

        /** The tracked name of the page at this link or page key; none, as no page table is loaded. */
        public static String getPageName(String uriOrStr) {
            return null;
        }

        /** The tracking arguments of the page at this schema and link; none, as no page table is loaded. */
        public static Map<String, String> getArgsMap(String schema, Uri uri) {
            return new HashMap<>();
        }

        /** The tracking arguments of this screen opened by this link; none, as no page table is loaded. */
        public static Map<String, String> getArgsMap(Activity activity, Uri data) {
            return new HashMap<>();
        }
    }
}
