/*
 * Removes a blocked user's content from the feed when the event marks a block action. It reads the
 * target userId and the flag from the event. It then makes two passes over the container's cells:
 * the first strips matching entries from each aggregate card's recommendUserVOList, and the second
 * drops single-user cards whose userVO matches. setLayoutContainer must be called first, because
 * onExecute returns without changes while the container is null.
 */
package com.taobao.homeai.discovery.executor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.liquidue.model.LUEContext;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.ExecutorCallback;
import app.media.FeedsContainer;

public class DiscoveryBlockUserExecutor implements LUEExecutor {

    public static final String NAME = "discovery_block_user_executor";
    public static final String TAG = "DisBlockUserExecutor";
    private FeedsContainer layoutContainer;

    public void setLayoutContainer(FeedsContainer container) {
        this.layoutContainer = container;
    }

    @Override
    public void onExecute(LUEContext event, LUEStrategy LUEStrategy, ExecutorCallback context) {
        String targetUserId = (String) event.b().get("userId");
        boolean show = (Boolean) event.b().get("isBlockAction");

        Log.e(TAG, "onExecute: userId=" + targetUserId + ", isBlockAction=" + show);

        // Only block actions are handled; an unblock leaves the feed as it is.
        if (!show) return;
        if (layoutContainer == null) return;

        try {
            List<BaseCell> allCells = layoutContainer.getCells();
            // Aggregate cards are gathered into a separate list, so the loop below removes cells
            // from the container rather than while scanning getCells().
            List<BaseCell> cellList = new ArrayList<>();

            for (int i = 0; i < allCells.size(); i++) {
                BaseCell item = allCells.get(i);
                if (TextUtils.equals(item.k.getName(), "ihome_tangyou_aggregate")) {
                    cellList.add(item);
                }
            }

            for (int j = 0; j < cellList.size(); j++) {
                BaseCell cell = cellList.get(j);
                JSONArray array = cell.l.getJSONArray("recommendUserVOList");
                // The iterator lets entries be removed while the array is walked, and every entry
                // with the target userId goes, so two copies of the same user both drop out.
                Iterator<Object> iterator = array.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    JSONObject obj = (JSONObject) next;
                    String userId = obj.getString("userId");
                    if (TextUtils.equals(userId, targetUserId)) {
                        iterator.remove();
                    }
                }

                // an aggregate card left without users is removed, otherwise refreshed
                if (array.size() == 0) {
                    layoutContainer.removeCell(cell);
                } else {
                    layoutContainer.updateCell(cell);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a card with no recommendUserVOList, is only printed, and
            // the second pass still runs.
            e.printStackTrace();
        }

        // Second pass: each single-user card whose userVO.userId equals the target is removed from
        // the iterated list and from the container.
        try {
            Iterator<BaseCell> iterator = layoutContainer.getCells().iterator();
            while (iterator.hasNext()) {
                BaseCell next = iterator.next();
                if (TextUtils.equals(next.k.getName(), "ihome_tangyou")) {
                    String userId = next.l.getJSONObject("userVO").getString("userId");
                    if (TextUtils.equals(userId, targetUserId)) {
                        iterator.remove();
                        layoutContainer.removeCell(next);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
