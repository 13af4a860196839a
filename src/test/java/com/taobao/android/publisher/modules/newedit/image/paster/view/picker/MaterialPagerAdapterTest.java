package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.taobao.taopai.material.bean.MaterialCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MaterialPagerAdapterTest {

    private static List<MaterialCategoryBean> categories(long... ids) {
        List<MaterialCategoryBean> list = new ArrayList<>();
        for (long id : ids) {
            MaterialCategoryBean bean = new MaterialCategoryBean();
            bean.setCategoryId(id);
            list.add(bean);
        }
        return list;
    }

    /** Categories given again in a new order while pages are attached; paging on shows each category's own page once. */
    @Test
    public void reorderedCategoriesPageOnWithoutReaddingAnAttachedPage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(screen);
        MaterialPagerAdapter adapter = new MaterialPagerAdapter(categories(1, 2, 3), null);
        pager.setAdapter(adapter);
        screen.setContentView(pager);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        adapter.setCategories(categories(3, 1, 2));
        pager.setCurrentItem(1, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, pager.getChildCount());
    }
}
