// Stand-in for the host's usage statistics (com.taobao.statistic.TBS): events go to Android's log, nothing is sent.
package com.taobao.statistic;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

public class TBS {
    private static final String TAG = "TBS";

    /** Custom events. */
    public static class Ext {
        public static void commitEventBegin(String eventName, Map<?, ?> properties) {
            Log.d(TAG, eventName + " begin " + properties);
        }

        public static void commitEventEnd(String eventName, Map<?, ?> properties) {
            Log.d(TAG, eventName + " end " + properties);
        }

        public static void commitEvent(String eventName, Map<?, ?> properties) {
            Log.d(TAG, eventName + " " + properties);
        }

        public static void commitEvent(int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
            Log.d(TAG, eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + Arrays.toString(kvs));
        }

        public static void commitEvent(String page, int eventId, Object arg1) {
            Log.d(TAG, page + " " + eventId + " " + arg1);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2) {
            Log.d(TAG, page + " " + eventId + " " + arg1 + " " + arg2);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
            Log.d(TAG, page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + Arrays.toString(kvs));
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
            Log.d(TAG, page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
        }

        /** The start of a timed event (its end is committed under the same name). */
        public static void commitEventBegin(String eventName, Properties properties) {
            Log.d(TAG, "begin " + eventName + " " + properties);
        }

        public static void commitEventEnd(String eventName, Properties properties) {
            Log.d(TAG, "end " + eventName + " " + properties);
        }
    }

    /** Control clicks. */
    public static class Adv {
        public static void ctrlClicked(String page, CT type, String control, String... kvs) {
            Log.d(TAG, page + " " + type + "-" + control + " " + Arrays.toString(kvs));
        }

        /** A click on the current page (the code card's save and share). */
        public static void ctrlClicked(CT type, String control, String... kvs) {
            ctrlClicked((String) null, type, control, kvs);
        }
    }

    /** Control events as the group list pages call them. */
    public static class Control {
        public static void trackEvent(String page, CT type, String control, String... kvs) {
            Adv.ctrlClicked(page, type, control, kvs);
        }
    }

    /** Control clicks as the scan camera calls them. */
    public static class Controls {
        public static void clicked(String page, CT type, String control, String... kvs) {
            Adv.ctrlClicked(page, type, control, kvs);
        }
    }

    /** Control clicks as the scan pages call them. */
    public static class Event {
        public static void ctrlClicked(String page, CT type, String control, String... kvs) {
            Adv.ctrlClicked(page, type, control, kvs);
        }

        /** A click on the page now shown, as the account page reports its card button. */
        public static void click(CT type, String control, String... kvs) {
            d.a(type, control, kvs);
        }
    }

    /** Button clicks on the page now shown, as the share contacts pages call them (the short name is theirs). */
    public static class d {
        public static void a(CT type, String control, String... kvs) {
            Log.d(TAG, type + "-" + control + " " + Arrays.toString(kvs));
        }

        /** A button click on the page now shown, named alone (the add-friend pages call it so). */
        public static void a(String control) {
            a(CT.Button, control);
        }

        /** A click in a dialog of the page (the new friends page's delete). */
        public static void b(CT type, String control, String... kvs) {
            a(type, control, kvs);
        }
    }

    /** Control clicks as the cart and order pages call them (the short name is theirs). */
    public static class a_2 {
        /** A click on the page now shown. */
        public static void a(CT type, String control, String... kvs) {
            Log.d(TAG, type + "-" + control + " " + Arrays.toString(kvs));
        }

        /** A click on the named page. */
        public static void a(String page, CT type, String control, String... kvs) {
            Adv.ctrlClicked(page, type, control, kvs);
        }

        public static void b(String page, CT type, String control, String... kvs) {
            Adv.ctrlClicked(page, type, control, kvs);
        }
    }

    /** The same clicks under the short name the add-friend page gives them (TBS.a.b). */
    public static class a extends a_2 {
    }
}
