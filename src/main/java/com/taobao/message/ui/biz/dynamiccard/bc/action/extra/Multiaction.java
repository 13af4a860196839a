/*
 * Runs a list of card actions one after another through ActionUtils.callSingleAction. "and" stops
 * at the first action that does not report success, and "or" stops at the first that does. Each
 * action's callback writes the shared result field, and the loop reads that field right after each
 * call returns. So an action's outcome only counts for its own step if its callback runs before
 * callSingleAction returns. Both methods end by returning the field's final value in an
 * ActionResult along with the Context.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGXS;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : timao任务卡片多任务串行和并行支持
 */
public class Multiaction {
    /**
     * Per-instance state written by the callbacks and read by the loops, so concurrent and/or
     * calls on one instance share it.
     */
    private boolean result = false;

    /**
     * and(multi = '[{action1},{action2},{action3}]',
     * support_domain= '[{domain1},{domain2}]' or '{domain}',
     * degrade = '[{action_desc:desc1,domain_desc:desc2},{action_desc:desc1,domain_desc:desc2}]' or '{action_desc:desc1,domain_desc:desc2}'
     * )
     *
     * @param context
     * @param params
     * @return
     */
    @WANGWANG
    @WANGXS
    public ActionResult and(final Context context, Map<String, String> params) {
        ActionResult result = new ActionResult();
        final String multi = params.get("multi");
        String supportDomain = params.get("support_domain");
        String degrade = params.get("degrade");
        String longUserId = params.get("longuserid");
        // Reset so that the outcome of an earlier call on this instance cannot carry over.
        this.result = false;
        try {
            // A malformed support_domain or degrade string throws JSONException, which fails the
            // whole call before any action runs.
            if (!TextUtils.isEmpty(supportDomain)) {
                JSONArray jsonArray = new JSONArray(Uri.decode(supportDomain));
                //assume that this is an array
            }

            if (!TextUtils.isEmpty(degrade)) {
                JSONObject jsonObject = new JSONObject(Uri.decode(degrade));
                String action_desc = jsonObject.optString("action_desc");
                String domain_desc = jsonObject.optString("domain_desc");
            }

            // multi is URL-decoded, then parsed as a JSON array. An empty array runs nothing and
            // leaves result false, so "and" with no actions reports failure.
            JSONArray actionArray = new JSONArray(Uri.decode(multi));
            for (int i = 0; i < actionArray.length(); i++) {
                // optString gives each element's text; an object element becomes its JSON text.
                String value = actionArray.optString(i);
                //handle each action
                ActionUtils.callSingleAction(context, value, false, true, longUserId, new IDynamicCardService.IActionCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        Multiaction.this.result = true;
                    }

                    @Override
                    public void onSuccessResultIntent(int requestCode, Intent intent) {
                        Multiaction.this.result = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Multiaction.this.result = false;
                    }
                });
                // Example: with [a, b, c] where b calls onError, the field is false after b, so c
                // never runs and the call fails.
                if (!this.result) {
                    break;
                }
            }
        } catch (JSONException e) {
            // A parse failure reports failure; actions that already ran are not undone.
            e.printStackTrace();
            this.result = false;
        }
        // Only the context and success flag are set; no intent from the actions is passed on.
        result.setContext(context);
        result.setSuccess(this.result);

        return result;
    }

    /**
     * or(multi = '[{action1},{action2},{action3}]',
     * support_domain= '[{domain1},{domain2}]' or '{domain}',
     * degrade = '[{action_desc:desc1,domain_desc:desc2},{action_desc:desc1,domain_desc:desc2}]' or '{action_desc:desc1,domain_desc:desc2}'
     * )
     *
     * @param context
     * @param params
     * @return
     */
    @WANGWANG
    @WANGXS
    public ActionResult or(final Context context, Map<String, String> params) {
        ActionResult result = new ActionResult();
        String multi = params.get("multi");
        String supportDomain = params.get("support_domain");
        String degrade = params.get("degrade");
        String longUserId = params.get("longuserid");
        // Reset so an earlier call's success cannot end this loop early.
        this.result = false;
        try {
            if (!TextUtils.isEmpty(supportDomain)) {
                //assume that this is an array
                JSONArray jsonArray = new JSONArray(Uri.decode(supportDomain));
            }

            if (!TextUtils.isEmpty(degrade)) {
                JSONObject jsonObject = new JSONObject(Uri.decode(degrade));
                String action_desc = jsonObject.optString("action_desc");
                String domain_desc = jsonObject.optString("domain_desc");
            }

            JSONArray actionArray = new JSONArray(Uri.decode(multi));
            for (int i = 0; i < actionArray.length(); i++) {
                String value = actionArray.optString(i);
                //handle each action
                ActionUtils.callSingleAction(context, value, false, true, longUserId, new IDynamicCardService.IActionCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        Multiaction.this.result = true;
                    }

                    @Override
                    public void onSuccessResultIntent(int requestCode, Intent intent) {
                        Multiaction.this.result = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Multiaction.this.result = false;
                    }
                });
                // Example: with [a, b, c] where a errors and b succeeds, the loop stops after b, c
                // is skipped, and the call succeeds.
                if (this.result) {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.result = false;
        }

        result.setContext(context);
        result.setSuccess(this.result);
        return result;
    }
}
