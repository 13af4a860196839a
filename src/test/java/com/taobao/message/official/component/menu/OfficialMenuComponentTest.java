package com.taobao.message.official.component.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.kit.util.Env;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.official.component.menu.view.BottomMenuView;
import com.taobao.message.official.component.menu.view.IMenuClickListener;
import com.taobao.message.ui.precompile.OfficialExportCService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The official account's bottom menu, made by its registry name as the page makes it: its view is
 * the menu bar, which lays out one cell a button (a divider between them) and tells which button
 * was clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialMenuComponentTest {

    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static MenuState.MainMenuButton button(String text) {
        MenuState.MainMenuButton b = new MenuState.MainMenuButton();
        b.text = text;
        b.type = MenuState.CLICK;
        return b;
    }

    @Test
    public void theComponentByItsNameShowsTheMenuBarWithACellPerButton() throws Exception {
        // The app's start sets the IM kit's application (its colours are read through it).
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        String name = "component.message.official.menu";
        Intent bind = new Intent(name).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> clazz = ((IDynamicService<?>) Robolectric.buildService(OfficialExportCService.class, bind)
                .create().get().onBind(bind)).getTarget(name);
        assertSame(OfficialMenuComponent.class, clazz);
        OfficialMenuComponent component = (OfficialMenuComponent) clazz.newInstance();
        Activity activity = controller.get();
        component.onCreate((RuntimeContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RuntimeContext.class}, (p, m, a) -> "getContext".equals(m.getName()) ? activity : null));

        View view = component.getUIView();
        assertTrue(view instanceof BottomMenuView);
        assertSame(view, component.getUIView());
        BottomMenuView bar = (BottomMenuView) view;
        LinearLayout menu = bar.findViewById(R.id.ll_bottom_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());

        List<Integer> clicked = new ArrayList<>();
        bar.setMenuClickListener(new IMenuClickListener() {
            @Override
            public void onMainMenuClick(View v, int index, MenuState state) {
                clicked.add(index);
            }

            @Override
            public void onSubMenuClick(View v, int subIndex, int mainIndex, MenuState.MainMenuButton data) {
            }
        });
        MenuState state = new MenuState();
        state.buttons = Arrays.asList(button("Shop"), button("Orders"));
        bar.bindData(state);

        assertEquals(3, menu.getChildCount());
        assertEquals("Shop", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());
        assertEquals("Orders", ((TextView) menu.getChildAt(2).findViewById(R.id.tv_menu_title)).getText().toString());
        menu.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
