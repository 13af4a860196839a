package com.taobao.message.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.category.view.CategoryListWidget;
import com.taobao.message.ui.category.view.ShimmerLoadingLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The message center's pages of a signed-in user, after the launch job's IM start: the contact
 * list screen shows its list fragment, and the category list screen shows its container.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInCategoryPagesTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void signOut() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static void signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
    }

    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type)).setup().visible();
        opened.add(controller);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return controller.get();
    }

    @Test
    public void theContactListScreenShowsItsListFragment() throws Exception {
        signedInStart("2200000521");
        MsgCenterCategoryActivity page = open(MsgCenterCategoryActivity.class);

        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MsgCenterCategoryFragment);
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.container).getView());
    }

    private static int shownShimmers(ViewGroup group) {
        int shown = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ShimmerLoadingLayout && child.getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    private static CategoryListWidget findList(View view) {
        if (view instanceof CategoryListWidget) {
            return (CategoryListWidget) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CategoryListWidget found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The contact list loads, ends loading, and loads again before the fade: it shimmers once more. */
    @Test
    public void theContactListShimmersAgainWhenItReloadsRightAfterLoading() throws Exception {
        signedInStart("2200000523");
        MsgCenterCategoryActivity page = open(MsgCenterCategoryActivity.class);
        CategoryListWidget list = findList(page.getWindow().getDecorView());
        assertNotNull(list);

        list.shimmering();
        list.stopShimmering();
        list.shimmering();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(1, shownShimmers(list));
    }

    @Test
    public void theCategoryListScreenShowsItsContainer() throws Exception {
        signedInStart("2200000522");
        MsgCenterCategoryListActivity page = open(MsgCenterCategoryListActivity.class);

        assertFalse(page.isFinishing());
        assertNotNull(page.getDynamicContainer());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        // the container holds the config's layers
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildCount() > 0);
    }
}
