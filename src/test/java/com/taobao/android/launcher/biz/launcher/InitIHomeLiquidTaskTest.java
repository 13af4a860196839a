package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.dinamicx.widget.g;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.view.widgets.RoundRectFeature;
import com.taobao.homeai.view.widgets.TPImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.FollowAction;
import app.media.Liquid;

@RunWith(RobolectricTestRunner.class)
public class InitIHomeLiquidTaskTest {

    @Test
    public void theLaunchBuildsTheFeedEngineWithTheAppsAdaptersAndHandlers() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeLiquid")).execute();

        Liquid liquid = Liquid.requireInstance();
        assertSame(RuntimeEnvironment.getApplication(), liquid.getAppAdapter().getApplication());
        assertTrue(liquid.getEventMap().get("follow_author") instanceof FollowAction);
        assertNotNull(liquid.getExtensionMap().get("commonData"));
        assertNotNull(liquid.getService(LoginCallbackManager.class));
        assertTrue(liquid.getImageLoader().createImageView(RuntimeEnvironment.getApplication(), null) instanceof TPImageView);
    }

    @Test
    public void theImageLoaderRoundsAnImageOnlyWhenItsTemplateAsksForCornersOrABorder() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeLiquid")).execute();
        ImageView view = Liquid.requireInstance().getImageLoader().createImageView(RuntimeEnvironment.getApplication(), null);
        TPImageView image = (TPImageView) view;

        g.c plain = new g.c();
        Liquid.requireInstance().getImageLoader().loadImage(image, "https://img.example/a.jpg", plain);
        assertNull(image.findFeature(RoundRectFeature.class));
        assertEquals("https://img.example/a.jpg", image.getImageUrl());

        g.c rounded = new g.c();
        rounded.flags |= g.c.CORNER_RADII;
        rounded.a = new int[]{8, 8, 0, 0};
        Liquid.requireInstance().getImageLoader().loadImage(image, "https://img.example/b.jpg", rounded);
        assertNotNull(image.findFeature(RoundRectFeature.class));
        assertTrue(image.getClipToOutline());

        // a template without corners takes the rounding of the view's earlier binding off
        Liquid.requireInstance().getImageLoader().loadImage(image, "https://img.example/b.jpg", plain);
        assertNull(image.findFeature(RoundRectFeature.class));
    }
}
