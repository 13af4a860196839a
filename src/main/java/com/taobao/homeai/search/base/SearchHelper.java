/*
 * Shared constants and static helpers for the search module: page names and spm segments for
 * tracking, cache names, and the category tab keys and labels. buildCategoryLabels turns a JSON of
 * per-category counts into tab titles. navigateWithTrack opens a URL tagged with an spm value and
 * logs the click. The file also declares the listener contract between search views and their host
 * activity, and a base handler for events named by string.
 */
package com.taobao.homeai.search.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHelper {
    public static transient volatile IpChange $ipChange;
    public static final String MODULE = "ihome_search";
    public static final String PAGE_IHOME_SEARCH_HOME = "Page_iHomeAPP_SearchHome";
    public static final String PAGE_IHOME_SEARCH_HOME_SPMB = "12892910";
    public static final String PAGE_IHOME_SEARCH_RESULT = "Page_iHomeAPP_SearchResult";
    public static final String PAGE_IHOME_SEARCH_RESULT_SPMB = "12881997";
    public static final String PAGE_IHOME_SEARCH_SPU_RESULT = "Page_iHomeAPP_SearchSpuResult";
    public static final String PAGE_IHOME_SEARCH_SPU_RESULT_SPMB = "13144356";
    public static final String PAGE_IHOME_SEARCH_SUGGESTION = "Page_iHomeAPP_SearchSuggestion";
    public static final String PAGE_IHOME_SEARCH_SUGGESTION_SPMB = "12892910";
    public static final String PAGE_IHOME_SEARCH_CATEGORY = "Page_iHomeAPP_SearchCategory";
    public static final String PAGE_IHOME_SEARCH_CATEGORY_SPMB = "13255136";
    public static final String PAGE_IHOME_SEARCH_CATEGORY_SPMC = "category";
    public static final String PAGE_IHOME_SEARCH_CATEGORY_TAG_SPMC = "categoryTag";
    public static final int FIRST_PAGE = 1;
    public static String hotWordCacheName = "HotWord_Cache";
    public static String hotGroupCacheName = "HotGroup_Cache";

    public static final String PAGE_IHOME_SEARCH_AT = "page_atyouyou";
    public static final String PAGE_IHOME_SEARCH_AT_INIT = "atchushi";
    public static final String PAGE_IHOME_SEARCH_AT_SEARCH = "atsearch";
    public static final String PAGE_IHOME_SEARCH_AT_PROCESS = "at";

    /**
     * Parallel to categoryLabels: entry i here is the JSON key for label i. Both lists must keep
     * the same length and order.
     */
    public static List<String> categoryKeys = Arrays.asList("article", "user", "tag", "group");
    public static List<String> categoryLabels = Arrays.asList("内容", "用户", "标签", "圈子");

    public static List<String> buildCategoryLabels(Object object) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            return (List<String>) $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/util/List;", new Object[]{object});
        }
        // Null or non-JSONObject input returns the shared static label list itself, not a new
        // list.
        if (object == null || !(object instanceof JSONObject)) {
            return categoryLabels;
        }
        List<String> labels = new ArrayList<>();
        JSONObject jsonObject = (JSONObject) object;
        for (int i = 0; i < categoryKeys.size(); i++) {
            // A category gets its count only when its key is present and its object has a
            // non-empty "total". For example, {"article":{"total":"12"},"user":{}} yields "内容 12",
            // "用户", "标签", "圈子".
            if (!TextUtils.isEmpty(jsonObject.getString(categoryKeys.get(i)))) {
                String total = jsonObject.getJSONObject(categoryKeys.get(i)).getString("total");
                if (!TextUtils.isEmpty(total)) {
                    labels.add(categoryLabels.get(i) + " " + total);
                    continue;
                }
            }
            labels.add(categoryLabels.get(i));
        }
        return labels;
    }

    public static void navigateWithTrack(@NonNull Context context,
                                         @NonNull String url,
                                         @NonNull String pageName,
                                         @NonNull String eventId,
                                         @NonNull String spmb,
                                         @NonNull String spmc,
                                         @NonNull String spmd,
                                         Map<String, String> params) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{context, url, pageName, eventId, spmb, spmc, spmd, params});
            return;
        }
        // For example, spmb "12881997", spmc "item" and spmd "3" give "a212qk.12881997.item.3". An
        // empty spmd gives "a212qk.12881997.item".
        String spm = "a212qk." + spmb + "." + spmc;
        if (!TextUtils.isEmpty(spmd)) {
            spm += "." + spmd;
        }
        // The spm is joined with "&", so url is expected to already carry a query string.
        Nav.from(context).toUri(url + "&spm=" + spm);
        // A caller's map is changed in place by adding "spm". A null map is replaced by a new one.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("spm", spm);
        // The click is tracked only after navigation has been started.
        TrackingUtils.trackClickEvent(pageName, eventId, params);
    }

    /**
     * Implemented by host activities such as BaseSearchActivity. BaseSearchView picks it up from
     * its context or through setSearchActionListener.
     */
    public interface SearchActionListener {
        void onSearch(String key, String FromKey);

        void onCancel();

        void onDelete();

        void onSuggest(String newKey);

        void onTabSelected(int position);

        void loadMore();

        String getNameSpace();
    }

    public static abstract class SearchEventHandler {
        public static transient volatile IpChange $ipChange;

        /**
         * The default does nothing once past the dispatch check. Subclasses override it to react
         * to events.
         */
        public void onEvent(String jsEventName, String paramsJson) {
            if (null != $ipChange && ($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, jsEventName, paramsJson});
            }
        }
    }
}
