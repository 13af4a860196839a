// Stand-in for com.taobao.message.ui.biz.dynamiccard.bc.action.activity.ActionTransActivity, a class that the first commit uses and holds in no file of its package, written from its callers: A see-through step for actions that want a result: it starts the page given under "target_intent" for a result, sends that result back to PipelineActionExecutor as an "action_callback" broadcast ("callback_data": the result intent, "callback_code": the request code) and closes.
package com.taobao.message.ui.biz.dynamiccard.bc.action.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A see-through step for actions that want a result: it starts the page given under
 * "target_intent" for a result, sends that result back to PipelineActionExecutor as an
 * "action_callback" broadcast ("callback_data": the result intent, "callback_code": the request
 * code) and closes.
 */
public class ActionTransActivity extends Activity {

    /** The request code the target is started with; the executor hands it on as the action id. */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent target = getIntent().getParcelableExtra("target_intent");
        if (target == null) {
            sendResult(REQUEST_CODE, null);
            return;
        }
        try {
            startActivityForResult(target, REQUEST_CODE);
        } catch (RuntimeException e) {
            sendResult(REQUEST_CODE, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sendResult(requestCode, data);
    }

    private void sendResult(int requestCode, Intent data) {
        Intent callback = new Intent("action_callback");
        callback.setPackage(getPackageName());
        callback.putExtra("callback_data", data);
        callback.putExtra("callback_code", requestCode);
        sendBroadcast(callback);
        finish();
    }
}
