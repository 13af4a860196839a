/*
 * Keeps per-search-type history in MsgPreferences as a JSON array of HotWord under
 * "search_new_history_" + type. The list is newest first, holds no two entries with the same text
 * and has at most ten entries. saveHotWord reads the list with getHotWords, moves the word to the
 * front with addWordToFront, trims the list and writes it back. An older format, plain strings
 * joined by "_,_" under "search_history_" + type, is read by getLegacyHistory.
 * migrateLegacyHistory folds it into the JSON list for "main_search" only.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.MsgPreferences;
import com.taobao.homeai.search.net.model.HotWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class SearchHistoryStore {
    public static transient volatile IpChange $ipChange;
    private SearchHistoryStore() {
    }

    public static SearchHistoryStore getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchHistoryStore) ipChange.ipc$dispatch("a.()Ltb/dts;", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when SingletonHolder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static SearchHistoryStore instance = new SearchHistoryStore();

        public static SearchHistoryStore getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SearchHistoryStore) ipChange.ipc$dispatch("a.()Ltb/dts;", new Object[0]);
            }
            return instance;
        }
    }

    public void saveHotWord(String searchType, HotWord word) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/search/net/model/HotWord;)V", new Object[]{this, searchType, word});
            return;
        }
        // Example: stored [a,b,c], saving b gives [b,a,c]. With ten stored entries and a new word
        // the list reaches eleven, and the trim below keeps the first ten, dropping the oldest.
        ArrayList<HotWord> words = getHotWords(searchType);
        addWordToFront(words, word);
        ArrayList<HotWord> newHistory = words;
        if (words.size() > 10) {
            // subList is only a view, so it is copied into a new list before serializing.
            newHistory = new ArrayList<>(words.subList(0, 10));
        }
        MsgPreferences.putString("search_new_history_" + searchType, JSON.toJSONString(newHistory));
    }

    public ArrayList<HotWord> getHotWords(String searchType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, searchType});
        }
        ArrayList<HotWord> history = new ArrayList<>();
        String newHistoryStr = MsgPreferences.getString("search_new_history_" + searchType, "");
        // A missing or empty value yields an empty list. Each call parses a fresh list, so callers
        // can change it without touching storage.
        if (!TextUtils.isEmpty(newHistoryStr)) {
            history.addAll(JSON.parseArray(newHistoryStr, HotWord.class));
        }
        return history;
    }

    private void addWordToFront(ArrayList<HotWord> history, HotWord word) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Lcom/taobao/homeai/search/net/model/HotWord;)V", new Object[]{this, history, word});
            return;
        }
        if (!(history == null || history.size() == 0)) {
            Iterator<HotWord> iterator = history.iterator();
            while (iterator.hasNext()) {
                // Matches by getText with TextUtils.equals, which treats two nulls as equal. Every
                // matching entry is removed, not just the first.
                if (TextUtils.equals(iterator.next().getText(), word.getText())) {
                    iterator.remove();
                }
            }
        }
        history.add(0, word);
    }

    public void clearHistory(String searchType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, searchType});
            return;
        }
        // Clears both the legacy and the JSON format for this type, so neither getLegacyHistory
        // nor getHotWords returns old entries afterwards.
        MsgPreferences.putString("search_history_" + searchType, "");
        MsgPreferences.putString("search_new_history_" + searchType, "");
    }

    public ArrayList<String> getLegacyHistory(String searchType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, searchType});
        }
        String history = MsgPreferences.getString("search_history_" + searchType, "");
        if (TextUtils.isEmpty(history)) {
            return new ArrayList<>();
        }
        // split reads "_,_" as a regular expression; it has no special characters, so it matches
        // literally. Trailing empty pieces are dropped, so "a_,_b_,_" gives [a,b].
        return new ArrayList<>(Arrays.asList(history.split("_,_")));
    }

    public void migrateLegacyHistory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        ArrayList<String> legacy = getLegacyHistory("main_search");
        if (legacy != null && legacy.size() > 0) {
            // Each saveHotWord call inserts at the front, so the order is reversed: legacy [a,b,c]
            // becomes [c,b,a], ahead of entries already stored. Only the ten most recent distinct
            // texts survive.
            for (int i = 0; i < legacy.size(); i++) {
                saveHotWord("main_search", new HotWord(legacy.get(i)));
            }
            // The legacy key is cleared only after every entry has been saved. A second call then
            // finds an empty legacy list and does nothing.
            MsgPreferences.putString("search_history_main_search", "");
        }
    }
}
