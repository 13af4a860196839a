/*
 * Fetches the current user's counts of created albums and joined groups through
 * RemoteService.queryCategoryCount and hands them to a CountCallback, keeping one shared copy in
 * the singleton. loadCategoryCounts first replays any cached counts, then clears the cache and
 * sends the request. On success it delivers fresh counts and caches them again only when either
 * count is above 3. refresh runs the same path with no callback, so it only updates the cache, and
 * failures reach a callback as text.
 */
package com.taobao.android.publisher.common;

import com.alibaba.fastjson.JSONObject;

public class CategoryCountManager {
    private static CategoryCountManager instance;
    public CategoryCount cachedCounts;

    private CategoryCountManager() {
    }

    public static CategoryCountManager getInstance() {
        if (instance == null) {
            instance = new CategoryCountManager();
        }
        return instance;
    }

    public void refresh() {
        loadCategoryCounts(null);
    }

    /**
     * 要访问远程接口
     */
    public void loadCategoryCounts(final CountCallback callback) {
        // With a cache present, the callback fires twice: once now with the old counts, and again
        // later if the request succeeds.
        if (cachedCounts != null && callback != null) {
            callback.onCounts(cachedCounts);
        }
        // The cache is cleared before the request, so a failure or a small result leaves nothing
        // cached.
        cachedCounts = null;
        RemoteService.queryCategoryCount(new RemoteService.ResultListener() {
            @Override
            public void onFailure(int resultCode) {
                if (callback != null) {
                    // The ResultListener code becomes a string, e.g. ERROR_BUSSINESS gives "3".
                    callback.onError("" + resultCode);
                }
            }

            @Override
            public void onSuccess2(JSONObject dataJsonObject) {
                try {
                    // The counts sit two levels down, under data.data of the block that
                    // sendRequest extracted. If the outer "data" is missing, the chained call
                    // throws and the catch below reports it.
                    JSONObject resultJO = dataJsonObject.getJSONObject("data").getJSONObject("data");
                    if (resultJO != null) {
                        // getInteger returns an Integer, so a missing key fails on unboxing and
                        // ends in onError.
                        int createAlbumCount = resultJO.getInteger("CREATE_ALBUM");
                        int joinGroupCount = resultJO.getInteger("JOINED_GROUP");
                        CategoryCount categoryCount = new CategoryCount();
                        categoryCount.createAlbumCount = createAlbumCount;
                        categoryCount.joinedGroupCount = joinGroupCount;
                        if (callback != null) {
                            callback.onCounts(categoryCount);
                        }
                        // Only larger counts are kept: 4 albums and 0 groups is cached, but 3 and
                        // 3 is not.
                        if (createAlbumCount > 3 || joinGroupCount > 3) {
                            cachedCounts = categoryCount;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (callback != null) {
                        callback.onError(ex.getMessage());
                    }
                }
            }
        });
    }

    public interface CountCallback {
        public void onCounts(CategoryCount counts);

        public void onError(String error);
    }

    /**
     * A non-static inner class, so it needs an enclosing manager instance, which onSuccess2
     * supplies.
     */
    public class CategoryCount {
        public int createAlbumCount;
        public int joinedGroupCount;
    }
}
