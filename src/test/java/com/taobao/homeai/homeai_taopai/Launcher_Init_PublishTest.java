package com.taobao.homeai.homeai_taopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.n;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.publisher.modules.publish.business.draft.WVFlippedDraftBox;
import com.taobao.android.publisher.modules.publish.guide.UserGuidePublishActivity;
import com.taobao.android.publisher.modules.windvane.PublishWvPlugin;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Launcher_Init_PublishTest {

    /**
     * The launch job sets the publisher up: its JS-bridge plugins are registered, and the
     * PublishJsBridge plugin's freshman card opens the new user's card page with the card's data
     * (an empty card is refused).
     */
    @Test
    public void theLaunchJobRegistersThePublishPluginsWhoseCardOpensTheGuidePage() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomePublish")).execute();
        assertEquals(PublishWvPlugin.class, n.a("PublishJsBridge"));
        assertEquals(WVFlippedDraftBox.class, n.a("WVFlippedDraftBox"));

        final Application app = RuntimeEnvironment.getApplication();
        final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext(new IWVWebView() {
            @Override
            public Context getContext() {
                return page;
            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public Object getJsObject(String name) {
                return null;
            }
        }, (ok, result) -> answers.add(String.valueOf(ok)));
        WVApiPlugin plugin = WVPluginManager.createPlugin("PublishJsBridge", page);

        assertTrue(plugin.execute("passFreshmanCard", "{}", callback));
        assertEquals("false", answers.get(0));
        assertNull(shadowOf(page).getNextStartedActivity());

        assertTrue(plugin.execute("passFreshmanCard", "{\"displayName\":\"amy\",\"school\":{\"schoolName\":\"Art School\"}}", callback));
        assertEquals("true", answers.get(1));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(UserGuidePublishActivity.class.getName(), intent.getComponent().getClassName());
        UserGuidePublishActivity guide = Robolectric.buildActivity(UserGuidePublishActivity.class, intent).setup().get();
        assertEquals("amy", ((TextView) guide.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("Art School", ((TextView) guide.findViewById(R.id.tv_school)).getText().toString());
        assertTrue(guide.findViewById(R.id.lt_go_home_page).isClickable());
    }
}
