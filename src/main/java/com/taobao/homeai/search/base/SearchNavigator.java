/*
 * Holds the shared search constants (tracking page names with their spm segments, the first page
 * index, the log module name, the search types with their display labels and a cache key) and a
 * helper that opens a URL tagged with an spm value and then reports a click carrying that same
 * value. The nested adapter and listener types describe callbacks from the search UI. Each method
 * first reads the static $ipChange field; if it is set, the arguments are forwarded to it and the
 * method's own body is skipped.
 */
package com.taobao.homeai.search.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNavigator {
    public static transient volatile IpChange $ipChange;
    public static final String PAGE_IHOME_SEARCH_HOME = "Page_iHomeAPP_SearchHome",
            PAGE_IHOME_SEARCH_HOME_SPMB = "12892910";
    public static final String PAGE_IHOME_SEARCH_SUGGESTION = "Page_iHomeAPP_SearchSuggestion",
            PAGE_IHOME_SEARCH_SUGGESTION_SPMB = "12892910";
    public static final String PAGE_IHOME_SEARCH_RESULT = "Page_iHomeAPP_SearchResult",
            PAGE_IHOME_SEARCH_RESULT_SPMB = "12881997";

    public static final String PAGE_IHOME_SEARCH_SPU_RESULT = "Page_iHomeAPP_SearchSpuResult",
            PAGE_IHOME_SEARCH_SPU_RESULT_SPMB = "13144356";

    public static final String PAGE_IHOME_SEARCH_CATEGORY = "Page_iHomeAPP_SearchCategory",
            PAGE_IHOME_SEARCH_CATEGORY_SPMC = "Category", PAGE_IHOME_SEARCH_CATEGORY_SPMB = "13255136";

    public final static int FIRST_PAGE = 1;

    public final static String MODULE = "ihome_search";

    /**
     * searchTypes and searchTypeLabels are paired by index, so both lists must keep the same
     * length and order: position 0 pairs "article" with the first label.
     */
    public static List<String> searchTypes = Arrays.asList("article", "user", "group", "item");
    public static List<String> searchTypeLabels = Arrays.asList("内容", "用户", "圈子", "好物");
    public static String hotWordCacheKey = "HotWord_Cache";

    public static void navigateWithSpm(@NonNull Context context, @NonNull String url, @NonNull String module, @NonNull String name, @NonNull String spmA, @NonNull String spmB, @NonNull String spmC) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, url, module, name, spmA, spmB, spmC});
            return;
        }
        // Builds "a212qk.<spmA>.<spmB>" and adds ".<spmC>" only when spmC is non-empty; for
        // example, spmA "x", spmB "12881997" and an empty spmC give "a212qk.x.12881997".
        String spm = "a212qk." + spmA + "." + spmB;

        if (!TextUtils.isEmpty(spmC)) {
            spm += "." + spmC;
        }

        // The spm is joined with "&spm=", so url should already carry a query string.
        Nav.from(context).toUri(url + "&spm=" + spm);

        Map<String, String> map = new HashMap<>();
        map.put("spm", spm);


        // The click event reuses the spm sent with the navigation, so the opened page and the
        // tracked click carry the same value.
        TrackingUtils.trackClickEvent(module, name, map);
    }

    public static abstract class SearchActionAdapter {
        public static transient volatile IpChange $ipChange;

        /**
         * With no $ipChange set, this does nothing; subclasses override it to react to an action.
         */
        public void onAction(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
            }
        }
    }

    public interface SearchActionListener {
        void onTabSelected(int position);

        void onSearch(String keyword);

        void onSuggest(String keyword);

        void onCancel();

        void onDelete();

        void loadMore();

        String getNameSpace();
    }
}
