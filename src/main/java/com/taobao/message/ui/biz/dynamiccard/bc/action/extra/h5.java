/*
 * Opens a web URL from a card action through the Nav router, using the application context rather
 * than the caller's. Both methods percent-decode a non-empty url argument first and always report
 * success. open also attaches a new Intent with no component or data to the result.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.android.nav.Nav;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.Map;

public class h5 implements IKeepClassForProguard {
    @WANGWANG
    @WANGX
    public ActionResult autologinopen(Context context, Map<String, String> args) {
        ActionResult actionResult = new ActionResult();
        String url = args.get("url");
        // Decoding once turns, for example, "a%20b" into "a b"; an empty or missing url is passed
        // on unchanged.
        if (!TextUtils.isEmpty(url)) {
            url = Uri.decode(url);
        }
        Nav.from(Env.getApplication()).toUri(url);
        actionResult.setSuccess(true);
        return actionResult;
    }

    @WANGWANG
    @WANGX
    public ActionResult open(Context context, Map<String, String> args) {
        ActionResult actionResult = new ActionResult();
        String url = args.get("url");
        if (!TextUtils.isEmpty(url)) {
            url = Uri.decode(url);
        }
        // Navigation happens right here through Nav; this Intent only fills the result and carries
        // nothing.
        Intent intent = new Intent();
        Nav.from(Env.getApplication()).toUri(url);
        actionResult.setIntent(intent);
        actionResult.setSuccess(true);
        return actionResult;
    }
}
