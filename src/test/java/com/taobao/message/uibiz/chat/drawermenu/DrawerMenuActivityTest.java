package com.taobao.message.uibiz.chat.drawermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** A chat's drawer menu item opens the drawer page with the menu's title and content. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuActivityTest {

    static class ChatGroup extends AbsComponentGroup<BaseProps> {
        final FrameLayout view;

        ChatGroup(FrameLayout view) {
            this.view = view;
        }

        @NonNull
        @Override
        public String getName() {
            return "DefaultChatComponent";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public View getUIView() {
            return view;
        }
    }

    @Test
    public void theDrawerShowsTheMenusTitleAndPage() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle param = new Bundle();
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
                new Class[]{RuntimeContext.class}, (proxy, method, args) ->
                        "getContext".equals(method.getName()) ? chat : "getParam".equals(method.getName()) ? param : null);
        FrameLayout page = new FrameLayout(chat);
        ChatGroup group = new ChatGroup(page);
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, page));

        // the chat's biz components are assembled into its group, then the menu shows the drawer
        MPDrawerMenuComponent drawer = new MPDrawerMenuComponent();
        group.assembleComponent(drawer);
        drawer.show("菜单", "{\"header\":{\"title\":\"服务\"},\"template\":{\"id\":20002,\"data\":{\"text\":\"<p>hi</p>\"}}}");

        DrawerMenuActivity screen = Robolectric.buildActivity(DrawerMenuActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(screen.isFinishing());
        assertEquals("服务", ((TextView) screen.findViewById(R.id.mp_drawer_menu_title_center_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mp_drawer_content_webview).getVisibility());
        assertTrue(drawer.isShowing());
    }

    @Test
    public void aDrawerPageRestoredWithoutItsMenuCloses() throws Exception {
        // a new process after the system killed the app: nobody has handed the page its menu
        Field component = DrawerMenuActivity.class.getDeclaredField("mpDrawerMenuComponent");
        component.setAccessible(true);
        component.set(null, null);

        DrawerMenuActivity screen = Robolectric.buildActivity(DrawerMenuActivity.class).create().get();

        assertTrue(screen.isFinishing());
    }
}
