/*
 * Keeps a per-business list of recent search keywords in MsgPreferences, newest first and capped
 * at ten. Each list is stored as one string under "search_history_" plus the business name, with
 * entries joined by "_,_". getHistory splits that string into a fresh mutable list, which
 * addKeyword edits and writes back.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.homeai.foundation.utils.MsgPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchHistory {

    private SearchHistory() {

    }

    public static SearchHistory getInstance() {
        return SearchHistoryHolder.getInstance();
    }

    /**
     * The instance is created when the holder class is first initialised, which the JVM does
     * exactly once even under concurrent calls.
     */
    public static class SearchHistoryHolder {
        private static SearchHistory instance = new SearchHistory();

        public static SearchHistory getInstance() {
            return instance;
        }
    }

    /**
     * A repeated keyword moves to the front instead of appearing twice. For example, stored
     * "b_,_a" plus addKeyword "a" gives [b], then [a, b], saved as "a_,_b". An eleventh distinct
     * keyword drops the oldest one.
     */
    public void addKeyword(String business, String keyword) {
        ArrayList<String> history = getHistory(business);
        history.remove(keyword);
        history.add(0, keyword);

        if (history.size() > 10) {
            history = new ArrayList(history.subList(0, 10));
        }

        MsgPreferences.putString("search_history_" + business, joinHistory(history));
    }

    public void clearHistory(String business) {
        MsgPreferences.putString("search_history_" + business, "");
    }

    public ArrayList<String> getHistory(String business) {
        String historyStr = MsgPreferences.getString("search_history_" + business, "");
        ArrayList<String> history;

        // Without this check, splitting an empty string would return one empty entry instead of an
        // empty list.
        if (TextUtils.isEmpty(historyStr)) {
            history = new ArrayList<String>();
        } else {
            history = new ArrayList(Arrays.asList(historyStr.split("_,_")));
        }

        return history;
    }

    private String joinHistory(ArrayList<String> history) {
        StringBuilder result = new StringBuilder();

        for (String item : history) {
            result.append(item);
            result.append("_,_");
        }

        String ret = result.toString();
        String separator = "_,_";

        // Removes the separator appended after the last item; an empty list joins to "".
        if (ret.endsWith(separator)) {
            return ret.substring(0, ret.length() - separator.length());
        }

        return ret;
    }
}
