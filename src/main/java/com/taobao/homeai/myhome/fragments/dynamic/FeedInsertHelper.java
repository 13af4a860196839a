package com.taobao.homeai.myhome.fragments.dynamic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.myhome.utils.DateUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;

import app.media.FeedsContainer;

/**
 * Keeps the user page's day labels right when a post is put into the list: a post shows its date
 * unless the post before it is of the same day.
 */
public class FeedInsertHelper {

    public static void onInsert(FeedsContainer container, JSONObject data, boolean isInsertHead) {
        if (container == null || data == null || !data.containsKey("gmtCreate")) {
            return;
        }
        long time = data.getLongValue("gmtCreate");
        List<BaseCell> cells = container.getCells();
        BaseCell neighbour = null;
        int size = cells == null ? 0 : cells.size();
        for (int i = 0; i < size; i++) {
            BaseCell cell = cells.get(isInsertHead ? i : size - 1 - i);
            if (cell != null && cell.l != null && cell.l.containsKey("gmtCreate")) {
                neighbour = cell;
                break;
            }
        }
        if (neighbour == null) {
            data.put("showDate", true);
        } else if (isInsertHead) {
            // the new post heads its day; the old head of the same day gives up its label
            data.put("showDate", true);
            if (DateUtils.isSameDay(time, neighbour.l.getLongValue("gmtCreate"))) {
                neighbour.l.put("showDate", false);
                container.refreshCell(neighbour);
            }
        } else {
            data.put("showDate", !DateUtils.isSameDay(time, neighbour.l.getLongValue("gmtCreate")));
        }
    }
}
