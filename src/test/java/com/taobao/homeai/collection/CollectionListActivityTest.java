package com.taobao.homeai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.collection.activity.CollectionListActivity;
import com.taobao.homeai.collection.fragment.CollectionListFragment;
import com.taobao.homeai.collection.model.CollectionStore;
import com.taobao.homeai.collection.model.TagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest {

    private static org.robolectric.android.controller.ActivityController<CollectionListActivity> openController() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/collectionList"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        org.robolectric.android.controller.ActivityController<CollectionListActivity> c =
                Robolectric.buildActivity(CollectionListActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static CollectionListActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/collectionList"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(CollectionListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        CollectionListActivity activity = Robolectric.buildActivity(CollectionListActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theLinkShowsTheStoredCollectionsUnderTheFirstTag() {
        CollectionStore.getInstance().setTagItems(new ArrayList<>(Collections.singletonList(new TagItem("客厅", "7"))));
        CollectionListFragment page = open().findFragment(CollectionListFragment.class);

        assertEquals("客厅", ((TextView) page.getView().findViewById(R.id.page_title)).getText().toString());
    }

    /** Recreated with its saved state, as on a rotation, the screen shows one list again, in its container. */
    @Test
    public void aRecreatedScreenShowsOneListAgain() {
        CollectionStore.getInstance().setTagItems(new ArrayList<>(Collections.singletonList(new TagItem("客厅", "7"))));
        org.robolectric.android.controller.ActivityController<CollectionListActivity> c = openController();
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        int lists = 0;
        for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            lists += f instanceof CollectionListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
        CollectionListFragment page = c.get().findFragment(CollectionListFragment.class);
        assertEquals("客厅", ((TextView) page.getView().findViewById(R.id.page_title)).getText().toString());
    }

    @Test
    public void withNoTagStoredTheScreenCloses() {
        CollectionStore.getInstance().setTagItems(new ArrayList<>());
        org.robolectric.android.controller.ActivityController<CollectionListActivity> c = openController();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
