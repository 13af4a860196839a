package com.taobao.message.ui.biz.dynamiccard.bc.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.taobao.message.ui.biz.dynamiccard.bc.action.activity.ActionTransActivity;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PipelineActionExecutorTest {

    /** A parser whose action opens a page for its result. */
    public static class Picker {
        @WANGX
        public ActionResult pick(Context context, Map params) {
            ActionResult result = new ActionResult();
            result.setIntent(new Intent("com.example.PICK"));
            result.setActivityForResult(true);
            result.setSuccess(true);
            return result;
        }
    }

    /**
     * Below API 33 a for-result action waits for its result behind a permission that only this app
     * holds, and the result the app's own step sends back still reaches the caller.
     */
    @Test
    public void forResultActionBelowApi33WaitsBehindTheAppsPermission() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRuleManager rules = new ActionRuleManager();
        rules.bindActionParser("picker", new Picker());
        PipelineActionExecutor executor = new PipelineActionExecutor(new ActionBridge(rules));
        executor.setContext(host);
        final List<Intent> results = new ArrayList<>();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            executor.pipelineCallAction("wangx://picker/pick", new IDynamicCardService.IActionCallback() {
                @Override
                public void onSuccess(Map<String, Object> response) {
                }

                @Override
                public void onError(int errCode, String errMsg) {
                }

                @Override
                public void onSuccessResultIntent(int resultCode, Intent data) {
                    results.add(data);
                }
            }, new ActionParam());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        List<ShadowApplication.Wrapper> waiting = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(host.getApplication()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction("action_callback")) {
                waiting.add(wrapper);
            }
        }
        assertEquals(1, waiting.size());
        assertEquals(host.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", waiting.get(0).broadcastPermission);

        Intent step = shadowOf(host).getNextStartedActivity();
        ActionTransActivity trans = Robolectric.buildActivity(ActionTransActivity.class, step).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(trans).getNextStartedActivityForResult();
        shadowOf(trans).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("picked", "x"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("x", results.get(0).getStringExtra("picked"));
    }
}
