package com.taobao.homeai.search.typefilter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.discovery.product.ProductAllActivity;
import com.taobao.persistentstore.PersistentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TypeFilterFragmentTest {

    private static final String CATEGORIES = "{\"2019092501\":{\"data\":{"
            + "\"category\":[{\"tagId\":\"1\",\"tagName\":\"客厅\"},{\"tagId\":\"2\",\"tagName\":\"卧室\"}],"
            + "\"element\":[{\"tagId\":\"1\",\"tagName\":\"客厅\",\"list\":[{\"name\":\"沙发\",\"targetUrl\":\"ihome://m.ihome.com/sofa\"},{\"name\":\"茶几\"}]},"
            + "{\"tagId\":\"2\",\"tagName\":\"卧室\",\"list\":[{\"name\":\"床\"}]}]}}}";

    /** The all-goods link opens the screen, whose category fragment shows the cached categories: the menu on the left,
     *  each group's title and its goods types in the grid, the first group's menu entry selected. */
    @Test
    public void theLinkShowsTheCachedCategories() {
        ProductAllActivity screen = openWithCache(CATEGORIES.getBytes());
        assertEquals("全部好物", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());

        ListView menu = screen.findViewById(R.id.lv_menu);
        assertEquals(2, menu.getAdapter().getCount());
        CategoryElementAdapter elements = (CategoryElementAdapter) ((RecyclerView) screen.findViewById(R.id.lv_home)).getAdapter();
        assertEquals(5, elements.getItemCount());
        assertEquals("客厅", elements.getTagAt(0));
        assertEquals("卧室", elements.getTagAt(3));
        assertEquals(3, elements.indexOfTag("卧室"));
        assertEquals("客厅", ((MenuListAdapter) menu.getAdapter()).getSelectTagName());
    }

    /** A group without goods types at the end of the list adds no rows, and the list still shows the rows before it. */
    @Test
    public void aGroupWithoutTypesAtTheEndIsSkipped() {
        ProductAllActivity screen = openWithCache(CATEGORIES.replace("]}]}}}",
                "]},{\"tagId\":\"3\",\"tagName\":\"书房\"}]}}}").getBytes());
        RecyclerView grid = screen.findViewById(R.id.lv_home);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertNotNull(grid.getLayoutManager().findViewByPosition(4));
    }

    /** With nothing cached and no answer from the network, the screen shows the bundled category.json, which is then cached. */
    @Test
    public void withNoCacheAndNoNetworkTheBundledCategoriesShow() {
        ProductAllActivity screen = openWithCache(new byte[0]);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof TypeFilterFragment);
        ListView menu = screen.findViewById(R.id.lv_menu);
        assertEquals(1, menu.getAdapter().getCount());
        CategoryElementAdapter elements = (CategoryElementAdapter) ((RecyclerView) screen.findViewById(R.id.lv_home)).getAdapter();
        assertEquals(2, elements.getItemCount());
        assertEquals("客厅", elements.getTagAt(0));
        assertTrue(PersistentStore.getInstance(screen).load("Search", "Page_iHomeAPP_ProductListcategoryrepository").length > 0);
    }

    /** Caches the given categories, opens the all-goods link and waits until the category menu is filled. */
    private static ProductAllActivity openWithCache(byte[] cached) {
        Application app = RuntimeEnvironment.getApplication();
        PersistentStore.getInstance(app).save("Search", "Page_iHomeAPP_ProductListcategoryrepository", cached);
        assertTrue(Nav.from(app).toUri("ihome://m.ihome.com/productAll"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        ProductAllActivity screen = Robolectric.buildActivity(ProductAllActivity.class, started).setup().get();
        ListView menu = screen.findViewById(R.id.lv_menu);
        // the categories are read on the background pool, then shown through the main looper
        long end = System.nanoTime() + 5_000_000_000L;
        while (menu.getAdapter() == null && System.nanoTime() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (menu.getAdapter() == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        assertNotNull(menu.getAdapter());
        return screen;
    }
}
