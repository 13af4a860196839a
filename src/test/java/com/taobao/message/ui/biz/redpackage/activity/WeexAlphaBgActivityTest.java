package com.taobao.message.ui.biz.redpackage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.homeai.R;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.Weex;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A card's page opens over the see-through layer (message://com.taobao.wangwang/showAlphaBgLayer):
 * the layer holds the page's Weex fragment for its url, sized in 750-wide units; "hide" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexAlphaBgActivityTest {

    @Test
    public void aCardsPageOpensOverTheLayerAndHideClosesIt() {
        // a chat card's action asks for a page over the layer
        Activity chat = Robolectric.buildActivity(Activity.class, new Intent().putExtra("key_account_id", "1")).setup().get();
        Map<String, String> args = new HashMap<>();
        args.put("url", "https://page.example/hongbao?wh_weex=true&hongbaoId=hb1");
        assertTrue(new Weex().showAlphaBgLayer(chat, args).isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WeexAlphaBgActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        String url = intent.getData().getQueryParameter("url");
        assertTrue(url, url.contains("hongbaoId=hb1"));

        WeexAlphaBgActivity layer = Robolectric.buildActivity(WeexAlphaBgActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), WeexAlphaBgActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layer.getSupportActionBar().isShowing());
        Fragment page = layer.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof WeexPageFragment);
        assertEquals(url, ((WeexPageFragment) page).getOriginalUrl());
        // the Weex engine is a stand-in here: the page's render fails, and the layer tells so and closes
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(layer.isFinishing());

        // a sized page takes its width and height in 750-wide units
        Intent sized = new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.wangwang/showAlphaBgLayer?url="
                + Uri.encode("https://page.example/a?wh_weex=true") + "&cWidth=375&cHeight=200"))
                .setClass(RuntimeEnvironment.getApplication(), WeexAlphaBgActivity.class);
        WeexAlphaBgActivity half = Robolectric.buildActivity(WeexAlphaBgActivity.class, sized).setup().get();
        int screen = half.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screen / 2, half.findViewById(R.id.container).getLayoutParams().width);
        assertEquals((int) (200.0 * screen / 750), half.findViewById(R.id.container).getLayoutParams().height);

        // "hide" closes the layer
        Intent hide = new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.wangwang/showAlphaBgLayer?hide=true"))
                .setClass(RuntimeEnvironment.getApplication(), WeexAlphaBgActivity.class);
        assertTrue(Robolectric.buildActivity(WeexAlphaBgActivity.class, hide).setup().get().isFinishing());
    }

    @Test
    public void aScreenOpenedWithoutExtrasStillOpensTheLayer() {
        Activity chat = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        Map<String, String> args = new HashMap<>();
        args.put("url", "https://page.example/hongbao?wh_weex=true&hongbaoId=hb2");
        args.put("longuserid", "2");
        assertTrue(new Weex().showAlphaBgLayer(chat, args).isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("2", intent.getStringExtra("key_account_id"));
    }

    @Test
    public void theLayerTakesTheColourAndAlphaItIsGiven() {
        Intent tinted = new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.wangwang/showAlphaBgLayer?url="
                + Uri.encode("https://page.example/a?wh_weex=true") + "&bgColor=000000&alpha=0.5"))
                .setClass(RuntimeEnvironment.getApplication(), WeexAlphaBgActivity.class);
        WeexAlphaBgActivity layer = Robolectric.buildActivity(WeexAlphaBgActivity.class, tinted).setup().get();
        assertEquals(0x7f000000, ((ColorDrawable) layer.findViewById(R.id.root).getBackground()).getColor());
    }
}
