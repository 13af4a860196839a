package com.alipay.android.msp.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.android.msp.pay.results.H5PayResult;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MspWebActivityTest {

    /**
     * Opened as the cashier's open-web action opens it, the screen shows the title and loads the
     * page on the cashier's web view; back closes it (back exits) and the receiver hears the
     * page's result: no success.
     */
    @Test
    public void showsThePageAndReportsItsResultOnClose() {
        final H5PayResult result = new H5PayResult();
        final Bundle[] heard = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MspWebActivity.class);
        intent.putExtra("url", "https://pay.app.example/agreement");
        intent.putExtra("title", "服务协议");
        intent.putExtra("type", "openweb");
        intent.putExtra("backisexit", true);
        intent.putExtra("web:receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                heard[0] = resultData;
                H5PayResult.fromBundle(resultData, result);
            }
        });
        ActivityController<MspWebActivity> controller = Robolectric.buildActivity(MspWebActivity.class, intent).setup();
        MspWebActivity activity = controller.get();
        assertEquals("服务协议", ((TextView) activity.findViewById(R.id.msp_web_title)).getText().toString());
        ViewGroup container = activity.findViewById(R.id.msp_web_container);
        WebView page = (WebView) container.getChildAt(0);
        assertNotNull(page);
        assertEquals("https://pay.app.example/agreement", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.msp_web_back).performClick();
        assertTrue(activity.isFinishing());
        assertNotNull(heard[0]);
        assertFalse(result.isSuccess());
        controller.destroy();
    }
}
