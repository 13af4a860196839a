/*
 * Sends a custom analytics hit through the default UT tracker for a dynamic-card action. card
 * takes the reserved keys out of the caller's map, so whatever entries remain become the hit's
 * custom parameters. The returned ActionResult tells whether a hit was sent.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UT {
    private static final String TAG = "Ut";


    @WANGWANG
    @WANGX
    public ActionResult card(final Context context, Map<String, String> args) {
        ActionResult actionResult = new ActionResult();
        if (args == null) {
            actionResult.setSuccess(false);
            return actionResult;
        }
        // remove, not get, changes the caller's map; each reserved key taken out here and below is
        // kept out of customParams.
        String page = args.remove("page");
        String event = args.remove("event");
        if (TextUtils.isEmpty(event)) {
            actionResult.setSuccess(false);
            return actionResult;
        }
        // Unparsable text and "0" both leave eventId at 0 and fail; for example "abc" is only
        // logged before the failure.
        int eventId = 0;
        try {
            eventId = Integer.parseInt(event);
        } catch (NumberFormatException e) {
            MessageLog.e(TAG, e.getMessage());
        }
        if (eventId ==0) {
            actionResult.setSuccess(false);
            return actionResult;
        }
        String arg1 = args.remove("arg1");
        String arg2 = args.remove("arg2");
        String arg3 = args.remove("arg3");
        // Example: {page=Chat, event=2101, arg1=x, flags=1, foo=y} sends event 2101 on page Chat
        // with arg1 x and custom params {foo=y}.
        args.remove("flags");
        Map<String, String> customParams = args;
        int eventid = eventId;
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(
                page, eventid, arg1, arg2,
                arg3, customParams);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        actionResult.setSuccess(true);
        return actionResult;
    }
}
