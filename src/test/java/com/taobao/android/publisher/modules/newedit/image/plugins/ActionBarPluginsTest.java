package com.taobao.android.publisher.modules.newedit.image.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.publisher.sdk.framework.container.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.media.ActionBarContainer2;
import app.media.DialogPage;
import app.media.ToolContainer;

/** The new picture editor's action bar: the plug-ins its list names, the title following the page, back. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarPluginsTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private DialogPage page;
    private FrameLayout root;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        page = DialogPage.create(activity);
        PluginManager.register(ActionBarBackPlugin.class, ActionBarTitlePlugin.class, DeletePlugin.class,
                app.media.ActionBarBackPlugin.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private ActionBarContainer2 actionBar(String plugins) {
        ActionBarContainer2 bar = new ActionBarContainer2(page);
        bar.bindView(root);
        bar.applyLayerConfig(plugins);
        return bar;
    }

    @Test
    public void theBarHoldsTheListedPluginsAndItsTitleFollowsThePage() {
        ActionBarContainer2 bar = actionBar("[{\"name\":\"IHActionBarBackPlugin\"},{\"name\":\"IHNoSuchPlugin\"},"
                + "{\"name\":\"IHActionBarTitlePlugin\"}]");

        assertEquals(2, bar.getContentView().getChildCount());
        page.getLiveData(ActionBarTitlePlugin.KEY_TITLE).setValue("2/5");
        assertEquals("2/5", ((TextView) bar.getPlugins().get(1).getView()).getText().toString());
    }

    @Test
    public void theBackPluginClosesTheScreenWhenTappedOrOnBack() {
        ActionBarContainer2 bar = actionBar("[{\"name\":\"IHActionBarBackPlugin\"}]");
        bar.getPlugins().get(0).getView().performClick();
        assertTrue(activity.isFinishing());

        ToolContainer tools = new ToolContainer(page);
        tools.bindView(root);
        tools.applyLayerConfig("[{\"name\":\"IHEditDeletePlugin\"}]");
        assertEquals(1, tools.getContentView().getChildCount());
        assertFalse(tools.onBackPressed());
        assertTrue(bar.onBackPressed());
    }

    @Test
    public void theVideoEditorsBackPluginClosesTheScreenToo() {
        ActionBarContainer2 bar = actionBar("[{\"name\":\"IHVideoEditActionBarBackPlugin\"}]");
        assertTrue(bar.onBackPressed());
        assertTrue(activity.isFinishing());
    }
}
