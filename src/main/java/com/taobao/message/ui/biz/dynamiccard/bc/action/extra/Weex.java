/*
 * Builds a message URI that asks the app to show an alpha background layer, then navigates to it
 * from the calling Activity. showAlphaBgLayer adds the optional hide and url values as query
 * parameters. It carries the Activity's launch extras along with an account id override, and
 * defers the navigation to the UI handler. The result reports success whenever the context is an
 * Activity, before navigation has run.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.Map;

public class Weex {
    private static final String TAG = "weex";
    private static final String KEY_ACCOUNT_ID = "key_account_id";
    public static final String SHOW_ALPHA_BG_LAYER = "message://com.taobao.wangwang/showAlphaBgLayer";
    @WANGWANG
    @WANGX
    public ActionResult showAlphaBgLayer(final Context context, Map<String, String> args) {
        ActionResult actionResult = new ActionResult();
        String hide = args.get("hide");
        final String url = args.get("url");
        String longUserId = args.get("longuserid");
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "longUserId = " + longUserId);
        }
        // Empty or missing hide and url are left off; with hide=1 and a url the result is
        // SHOW_ALPHA_BG_LAYER?hide=1&url=..., with the url value query-encoded by Uri.Builder.
        Uri.Builder builder = Uri.parse(SHOW_ALPHA_BG_LAYER).buildUpon();
        if(!TextUtils.isEmpty(hide)) {
            builder.appendQueryParameter("hide", hide);
        }
        if (!TextUtils.isEmpty(url)) {
            builder.appendQueryParameter("url", url);
        }
        String tempUrl = builder.build().toString();
        final String targetUrl = tempUrl;
        if (context instanceof Activity){
            Intent originIntent = ((Activity)context).getIntent();
            Bundle bundle = originIntent.getExtras();
            // An Activity launched without extras gets a fresh bundle so the account id can still
            // be set.
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (bundle != null) {
                String accountID = bundle.getString(KEY_ACCOUNT_ID);
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "accountID = " + accountID);
                }
                // A non-empty longuserid replaces key_account_id for the target screen; otherwise
                // the launch value is kept.
                if (!TextUtils.isEmpty(longUserId)) {
                    bundle.putString(KEY_ACCOUNT_ID, longUserId);
                }
                final Bundle intentBundle = bundle;
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again at run time because the Activity may have started
                        // finishing between posting and running; then navigation is skipped, and
                        // the result already returned is unaffected.
                        if (context instanceof Activity && !((Activity) context).isFinishing()) {
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                Nav.from(context).toUri(targetUrl, intentBundle);
                            }
                        }
                    }
                });
            }
        }
        actionResult.setSuccess(context instanceof Activity);
        return actionResult;
    }
}
