/*
 * Renders pages of list modules and keeps a divider item (componentName
 * ihome_group_member_list_seperate_item with type "3") from appearing more than once across pages
 * of one list. Each page passes through mergeData before reaching mLayoutContainer, and
 * renderFirstPage clears hadLoadAllTPFriends first. Only the items of a page's first module are
 * searched.
 */
package com.taobao.homeai.followlist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;

public class GroupMemberListFragment extends SimpleLiquidFragment {
    /**
     * Set only by haveTPFriends and cleared only by renderFirstPage, so it carries over between
     * next pages of the same load.
     */
    private boolean hadLoadAllTPFriends = false;

    @Override
    public void renderFirstPage(JSONArray modules) {
        // Cleared before merging so a refreshed first page keeps its own divider instead of having
        // it removed.
        hadLoadAllTPFriends = false;
        JSONArray mergeData = mergeData(modules);
        mLayoutContainer.setCardsFromArray(mergeData);
        // Scrolls back to the top only when rows already exist, so a reloaded first page is not
        // left at an old scroll position.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void renderNextPage(JSONArray modules) {
        JSONArray mergeData = mergeData(modules);
        // Ends the load-more state before the new cards are appended.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(mergeData);
    }

    private JSONArray mergeData(JSONArray data) {
        // Example: page 1 holds the divider, so the else branch sets the flag and the divider
        // stays; page 2 also holds one, so this branch removes it. With the flag still false,
        // haveTPFriends runs only for its side effect and the page is returned unchanged.
        if (hadLoadAllTPFriends) {
            boolean has = haveTPFriends(data);
            if (has) {
                //手淘好友分割栏已出现过，去除重复出现的分割栏
                return removeRepeatTPFriends(data);
            }
        } else {
            haveTPFriends(data);
        }
        return data;
    }

    private JSONArray removeRepeatTPFriends(JSONArray data) {
        if (data != null && data.size() > 0) {
            JSONObject first = data.getJSONObject(0);
            if (first != null && first.containsKey("items")) {
                JSONArray items = data.getJSONObject(0).getJSONArray("items");
                int size = items == null ? 0 : items.size();
                // Stays -1 when no divider is found; the loop breaks at the first match, so at
                // most one item is removed per page.
                int removeIndex = -1;
                for (int i = 0; i < size; i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (item != null && item.containsKey("componentName") && "ihome_group_member_list_seperate_item".equals(item.getString("componentName"))) {
                        if (item.containsKey("type") && "3".equals(item.getString("type"))) {
                            removeIndex = i;
                            break;
                        }
                    }
                }
                if (removeIndex >= 0) {
                    items.remove(removeIndex);
                }
                first.put("items", items);
            }
        }
        return data;
    }

    //检查首个模块中是否有手淘好友分割栏(type 3)，有则记下已出现过
    private boolean haveTPFriends(JSONArray data) {
        // Returns false for a null or empty page, a null first module, or a first module without
        // an items key.
        if (data != null && data.size() > 0 && data.getJSONObject(0) != null && data.getJSONObject(0).containsKey("items")) {
            JSONArray items = data.getJSONObject(0).getJSONArray("items");
            int count = items == null ? 0 : items.size();
            for (int i = 0; i < count; i++) {
                JSONObject item = items.getJSONObject(i);
                if (item != null && item.containsKey("componentName") && "ihome_group_member_list_seperate_item".equals(item.getString("componentName"))) {
                    if (item.containsKey("type") && "3".equals(item.getString("type"))) {
                        // The flag only ever changes from false to true here.
                        if (!hadLoadAllTPFriends) {
                            hadLoadAllTPFriends = true;
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

}
