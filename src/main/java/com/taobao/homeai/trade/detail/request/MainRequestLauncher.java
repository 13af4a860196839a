/*
 * Builds MainRequestParams for the detail page from the tracking item id and the caller's extra
 * Mtop parameters. It adds container, ultron and session entries, then starts a MainRequestClient
 * with those parameters.
 */
package com.taobao.homeai.trade.detail.request;

import android.content.Context;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.main.MainRequestParams;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.homeai.trade.detail.DetailActivity;

import java.util.HashMap;
import java.util.Map;

import app.media.DetailSwitches;
import app.core.DisplayUtils4;
import app.media.TrackParams;

public class MainRequestLauncher {


    public static void launch(Context context, TrackParams trackParams, MtopRequestListener<String> listener,Map<String, String> mtopExtParams) {


        // Without a listener, no request is sent at all.
        if (listener == null) {
            return;
        }

        String defaultItemId = trackParams.itemId;
        String itemId = defaultItemId;

        // A "detail_item_id" entry overrides trackParams.itemId. mtopExtParams must be non-null
        // because it is read and written here.
        String detailItemId = mtopExtParams.get("detail_item_id");
        if (detailItemId != null) {
            itemId = detailItemId;
        }


        // These entries are written into the caller's own map, so they remain there after launch
        // returns.
        mtopExtParams.put("container_type", "xdetail");

        // ultron 相关参数
        if (DetailSwitches.ultronEnabled && DetailSwitches.ultron2Enabled) {
            mtopExtParams.put("ultron2", "true");

            if (DetailSwitches.dinamicV3Enabled) {
                mtopExtParams.put("dinamic_v3", "true");
            }
        }

        //设置sessionId
        if (context instanceof DetailActivity) {
            mtopExtParams.put("tk_safe_click_id", ((DetailActivity) context).getSessionId());
        }


        // The parameters get a copy of the map, so later changes to the caller's map do not reach
        // this request.
        MainRequestParams requestParams = new MainRequestParams(itemId, new HashMap<String, String>(mtopExtParams));


        DetailLogger.logError("DetailTime","start main request +++");
        new MainRequestClient(context, requestParams, DisplayUtils4.getTtid(), listener).execute();
    }
}
