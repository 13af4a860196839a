/*
 * Builds and shows an alert dialog from action parameters, with optional title, message and up to
 * two buttons, each of which can run a further action string through ActionUtils.callSingleAction
 * for the given long user id. showdialog only collects the parameters and posts the dialog work to
 * UIHandler, so the dialog appears later and the returned result only says the request was
 * accepted.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.Map;

public class UIWidget {
    private static final String TAG = "UIWidget";

    @WANGWANG
    @WANGX
    public ActionResult showdialog(final Context context, Map<String, String> map) {

        ActionResult actionResult = new ActionResult();
        // A missing key yields null; every text and action is later checked with
        // TextUtils.isEmpty, which treats null and "" alike.
        final String title = map.get("title");
        final String content = map.get("content");
        final String negativeText = map.get("negtext");
        final String negativeAction = map.get("negaction");
        final String positiveText = map.get("postext");
        final String positiveAction = map.get("posaction");
        final String longUserId = map.get("longuserid");
        // The dialog is built inside the posted runnable and shown only if the context is an
        // Activity that is not finishing at that moment; otherwise the request is dropped without
        // notice.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        createAndShowDialog(context,
                                title,
                                content,
                                negativeText,
                                negativeAction,
                                positiveText,
                                positiveAction,
                                longUserId);
                    }
                }
            }
        });
        // Success is reported before the runnable runs, so it does not mean the dialog was shown.
        actionResult.setSuccess(true);
        return actionResult;
    }

    /**
     * Each part is optional: an empty title, content or button text leaves that part out, so for
     * example only positiveText set gives a dialog with a single button. An empty action string
     * makes its button only dismiss the dialog.
     */
    private void createAndShowDialog(final Context context,
                                     String title,
                                     String content,
                                     String negativeText,
                                     final String negativeAction,
                                     String positiveText,
                                     final String positiveAction,
                                     final String longUserId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)){
            builder.setMessage(content);
        }
        if (!TextUtils.isEmpty(negativeText)){
            builder.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(negativeAction)) {
                                // An action failure is logged and swallowed so the dialog still
                                // closes on the next line.
                                try {
                                    ActionUtils.callSingleAction(context, negativeAction, longUserId);
                                } catch (Exception e) {
                                    MessageLog.e(TAG, "onNegClick: ", e);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
        }
        if (!TextUtils.isEmpty(positiveText)){
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(positiveAction)) {
                                try {
                                    ActionUtils.callSingleAction(context, positiveAction, longUserId);
                                } catch (Exception e) {
                                    WxLog.e(TAG, "onPosClick: ", e);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
        }
        // The dialog is not kept anywhere; only its own button handlers dismiss it.
        builder.create().show();
    }

}
