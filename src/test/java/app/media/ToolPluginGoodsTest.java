package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.newedit.video.IHomeVideoEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolPluginGoodsTest {

    private ActivityController<IHomeVideoEditActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The video editor's toolbar lists the goods tool; a tap opens the item search for result 103. */
    @Test
    public void theVideoEditorsGoodsToolOpensTheItemSearch() {
        Bundle extras = new Bundle();
        extras.putParcelable(BaseActivity.INTENT_KEY_UGC_POST, new UgcPost());
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(before).withExtras(extras).toUri(PageUrls.PAGE_VIDEO_EDIT_URL));
        Intent started = Shadows.shadowOf(before).getNextStartedActivity();
        controller = Robolectric.buildActivity(IHomeVideoEditActivity.class, started).setup().visible();
        IHomeVideoEditActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View tool = findByText(screen.getWindow().getDecorView(), "IHVideoEditGoodsPlugin");
        assertNotNull(tool);
        ((View) tool.getParent()).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult next = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(103, next.requestCode);
        assertEquals("/ihome/flipped_itemtag.html", next.intent.getData().getPath());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
