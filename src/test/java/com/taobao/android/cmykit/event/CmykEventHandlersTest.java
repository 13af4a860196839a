package com.taobao.android.cmykit.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.component.CMYVideoViewConstructor;
import com.taobao.android.cmykit.component.ReplyTextViewConstructor;
import com.taobao.android.cmykit.component.TransitionImageViewConstructor;
import com.taobao.android.dinamic.exception.DinamicException;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ImageViewerLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.media.TemplateRegistry;

/** The community kit's template event handlers, as the engine hands them an event (BaseEventHandler.a). */
@RunWith(RobolectricTestRunner.class)
// Nav's hooks are static and other tests register theirs: this class keeps its own sandbox.
@Config(instrumentedPackages = "com.taobao.android.cmykit.event")
public class CmykEventHandlersTest {

    private final List<Intent> opened = new ArrayList<>();
    private final Nav.d capture = new Nav.d() {
        @Override
        public boolean a(Context context, Nav nav, Intent intent) {
            opened.add(intent);
            return false;
        }

        @Override
        public boolean a(Context context, Intent intent) {
            return true;
        }
    };
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Nav.registerPriorHooker(capture, Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        Nav.unregisterPriorHooker(capture);
    }

    @Test
    public void theStartRegistersTheKitsHandlersAndViews() throws Exception {
        // the application's start ran the community kit (InitIHomeCmyKit), which registers the kit's set
        TemplateRegistry registry = TemplateRegistry.getInstance();
        assertTrue(registry.getEventHandler("commentImageTap") instanceof AvatarEventHandler);
        assertTrue(registry.getEventHandler("cmy_open_url") instanceof ImageTransitionHandler);
        assertTrue(registry.getEventHandler("cmy_content_like") instanceof PraiseEventHandler);
        assertTrue(registry.getViewConstructor("CMYReplyTextView") instanceof ReplyTextViewConstructor);
        assertTrue(registry.getViewConstructor("TransitionImageView") instanceof TransitionImageViewConstructor);
        assertTrue(registry.getViewConstructor("CMYVideoView") instanceof CMYVideoViewConstructor);

        // a template's event reaches the registered handler: "authors_reload" tells the lists to reload
        final int[] received = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0]++;
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ReloadEventHandler.ACTION_RELOAD));
        registry.getEventHandler("authors_reload").handleEvent(new View(context), "authors_reload", null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        assertEquals(1, received[0]);

        // a name registered before keeps its first handler or view
        assertThrows(DinamicException.class, () -> registry.registerEventHandler("authors_reload", new ReloadEventHandler()));
    }

    @Test
    public void avatarTapOpensItsFirstImageOnly() {
        JSONArray images = new JSONArray();
        images.add(new JSONObject().fluentPut("image", "http://img.example/a.png"));
        images.add(new JSONObject().fluentPut("image", "http://img.example/b.png"));
        new AvatarEventHandler().a(new View(context), "commentImageTap", Collections.singletonList(images), null, null);

        assertEquals(1, opened.size());
        assertEquals(ImageViewerLauncher.IMAGEVIEWER_PATH, opened.get(0).getDataString());
        String mediaParam = (String) opened.get(0).getSerializableExtra("mediaParam");
        assertTrue(mediaParam, mediaParam.contains("a.png") && !mediaParam.contains("b.png"));
        assertTrue(mediaParam, mediaParam.contains("\"bizType\":\"avatar\""));

        // no image, an empty list or a first param that is no list of images: nothing opens
        JSONArray noImage = new JSONArray();
        noImage.add(new JSONObject().fluentPut("title", "x"));
        new AvatarEventHandler().a(new View(context), "commentImageTap", Collections.singletonList(noImage), null, null);
        new AvatarEventHandler().a(new View(context), "commentImageTap", Collections.singletonList(new JSONArray()), null, null);
        new AvatarEventHandler().a(new View(context), "commentImageTap", Collections.singletonList("nope"), null, null);
        assertEquals(1, opened.size());
    }

    @Test
    public void imageTapOpensItsTargetUrl() {
        ImageTransitionHandler handler = new ImageTransitionHandler();
        JSONObject click = new JSONObject().fluentPut("targetUrl", "http://h5.example/post?id=7").fluentPut("arg1", "Post");
        handler.a(new View(context), "cmy_open_url", Collections.singletonList(click), "{\"id\":7}", "Page_Test");
        assertEquals(1, opened.size());
        assertEquals("http://h5.example/post?id=7", opened.get(0).getDataString());
        assertEquals(click, handler.clickObject);

        // a bare link as the first param opens as it is
        new ImageTransitionHandler().a(new View(context), "openURL", Collections.singletonList("http://h5.example/u"), null, null);
        assertEquals("http://h5.example/u", opened.get(1).getDataString());

        // no params: nothing opens
        new ImageTransitionHandler().a(new View(context), "openURL", Collections.emptyList(), null, null);
        assertEquals(2, opened.size());
    }

    @Test
    public void tapOnAnImageCellPressesItThenOpens() {
        FrameLayout cell = new FrameLayout(context);
        FrameLayout frame = new FrameLayout(context);
        View image = new View(context);
        image.setTag("TransitionImageView");
        frame.addView(image);
        cell.addView(frame);

        // the home config's transition switch is off: the image's frame shrinks and comes back, then the link opens
        new ImageTransitionHandler().a(cell, "openURL", Collections.singletonList("http://h5.example/p"), "{}", null);
        assertTrue(opened.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, opened.size());
        assertEquals("http://h5.example/p", opened.get(0).getDataString());
        assertEquals(1f, frame.getScaleX(), 0.001f);
        assertNull(opened.get(0).getData().getQueryParameter("origindata"));
    }

    /** The more menu of a post whose data lacks the report link closes on a tap. */
    @Test
    public void aPostsMoreMenuWithoutAReportLinkClosesOnATap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new MoreOperateEventHandler().a(new View(activity), "ugc_more", Arrays.asList(new JSONObject(), "7", "u1"), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.bottom_menu_item).performClick();
        assertFalse(menu.isShowing());
    }
}
