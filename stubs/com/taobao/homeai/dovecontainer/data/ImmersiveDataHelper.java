// Stand-in for com.taobao.homeai.dovecontainer.data.ImmersiveDataHelper, a class that the first commit uses and holds in no file of its package, written from its callers: The immersive feed's data: the cards the container takes, the load-more card, and whether the card the page was opened from shows its menu.
package com.taobao.homeai.dovecontainer.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.view.video.beans.TransParams;

/**
 * The immersive feed's data: the cards the container takes, the load-more card, and whether the
 * card the page was opened from shows its menu.
 */
public class ImmersiveDataHelper {

    /** The id (and postId) of the load-more card, by which the page finds and removes it. */
    public static final String LOAD_MORE_ID = "-1";

    /**
     * The menu shows when the opening card's item info carries its feed menu ("contentFeedMenu");
     * without item info, or with one that names no post, the page keeps what it had.
     */
    public static boolean shouldShowMenu(TransParams params, boolean showMenu, String source, String videoComponentName) {
        if (params == null || TextUtils.isEmpty(params.itemInfo)) {
            return showMenu;
        }
        JSONObject item = JSON.parseObject(params.itemInfo);
        if (item == null || !item.containsKey("postId")) {
            return showMenu;
        }
        return item.containsKey("contentFeedMenu");
    }

    /**
     * Wraps the items in one "oneColumn" card that declares the video and load-more components
     * (native, version 1), the form the container parses. A card of the load-more item alone
     * takes its id, by which the page finds and removes it.
     */
    public static JSONArray buildCards(JSONArray items, String videoComponentName, String loadMoreComponentName) {
        JSONArray componentInfo = buildComponentInfo(videoComponentName, loadMoreComponentName);
        JSONObject oneColumn = new JSONObject();
        oneColumn.put("identify", isLoadMoreOnly(items, loadMoreComponentName) ? LOAD_MORE_ID : "default");
        oneColumn.put("name", "oneColumn");
        oneColumn.put("componentInfo", componentInfo);
        oneColumn.put("items", items);
        JSONArray cards = new JSONArray();
        cards.add(oneColumn);
        return cards;
    }

    /** The video and load-more components (native, version 1) a card of the feed declares. */
    public static JSONArray buildComponentInfo(String videoComponentName, String loadMoreComponentName) {
        JSONArray componentInfo = new JSONArray();
        componentInfo.add(nativeComponent(videoComponentName));
        componentInfo.add(nativeComponent(loadMoreComponentName));
        return componentInfo;
    }

    /** A video item of a server's page: shown by the video component, with the page's source. */
    public static void fillComponentInfo(JSONObject item, String source, String videoComponentName) {
        item.put("componentName", videoComponentName);
        item.put("source", source);
    }

    /** The load-more item: status 1 at the feed's end, 0 while more loads. */
    public static JSONObject createLoadMoreCard(boolean end, String loadMoreComponentName) {
        JSONObject item = new JSONObject();
        item.put("componentName", loadMoreComponentName);
        item.put("id", LOAD_MORE_ID);
        item.put("postId", LOAD_MORE_ID);
        item.put("status", end ? 1 : 0);
        return item;
    }

    private static boolean isLoadMoreOnly(JSONArray items, String loadMoreComponentName) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item == null || !TextUtils.equals(loadMoreComponentName, item.getString("componentName"))) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject nativeComponent(String name) {
        JSONObject component = new JSONObject();
        component.put("name", name);
        component.put("type", "Native");
        component.put("version", "1");
        return component;
    }
}
