package com.taobao.android.cmykit.liquid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.VisualStyleManager;

/**
 * The generic liquid page host: its manifest entry's style file is registered before the page is
 * built, the link's query reaches the page as its arguments, and the page shows the entry's title.
 */
@RunWith(RobolectricTestRunner.class)
public class LiquidActivityTest {

    @Test
    public void hostsThePageOfItsManifestEntryWithTheLinksQuery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiquidActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/liquid?source=mine&spm=a1"));
        LiquidActivity screen = Robolectric.buildActivity(LiquidActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VisualStyleManager.getInstance().getNamespaces().containsKey("watermark_setting"));
        LiquidFragment page = screen.findFragment(LiquidFragment.class);
        assertEquals("mine", page.getArguments().getString("source"));
        assertEquals("a1", page.getArguments().getString("spm"));
        View root = page.getView();
        assertEquals("图片水印", ((TextView) root.findViewById(R.id.page_title)).getText().toString());
    }
}
