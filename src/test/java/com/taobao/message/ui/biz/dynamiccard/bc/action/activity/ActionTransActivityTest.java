package com.taobao.message.ui.biz.dynamiccard.bc.action.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A card action that wants a result goes through this step, which hands the result back as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ActionTransActivityTest {

    @Test
    public void startsTheTargetAndBroadcastsItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> callbacks = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callbacks.add(intent);
            }
        }, new IntentFilter("action_callback"));
        Intent target = new Intent("com.example.PICK");
        Intent intent = new Intent(app, ActionTransActivity.class);
        intent.putExtra("target_intent", target);

        ActionTransActivity step = Robolectric.buildActivity(ActionTransActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(step).getNextStartedActivityForResult();
        assertEquals("com.example.PICK", started.intent.getAction());

        shadowOf(step).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("picked", "x"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, callbacks.size());
        assertEquals("x", ((Intent) callbacks.get(0).getParcelableExtra("callback_data")).getStringExtra("picked"));
        assertEquals(started.requestCode, callbacks.get(0).getIntExtra("callback_code", -1));
        assertTrue(step.isFinishing());
    }
}
