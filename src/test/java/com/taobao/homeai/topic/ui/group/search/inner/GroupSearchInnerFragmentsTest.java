package com.taobao.homeai.topic.ui.group.search.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.search.GroupSearchActivity;
import com.taobao.homeai.topic.ui.group.search.GroupSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The group search's two inner pages, with no server to answer: the categories and the keyword results. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchInnerFragmentsTest {

    /** Runs the main looper until the condition holds (the stand-in's failures come back from the network pool). */
    static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return condition.getAsBoolean();
    }

    /** The category page shows first and its failed group list shows its error view; a keyword switches to the
     *  keyword page, whose failed search shows the network error. */
    @Test
    public void theCategoriesShowFirstAndAKeywordSearchEndsInTheNetworkError() {
        GroupSearchActivity activity = Robolectric.buildActivity(GroupSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GroupSearchFragment search = activity.findFragment(GroupSearchFragment.class);
        Fragment categories = search.getChildFragmentManager().findFragmentByTag(GroupSearchCategoryFragment.class.getName());
        Fragment keywords = search.getChildFragmentManager().findFragmentByTag(GroupSearchKeyWordFragment.class.getName());
        assertTrue(categories instanceof GroupSearchCategoryFragment);
        assertTrue(keywords instanceof GroupSearchKeyWordFragment);
        assertFalse(categories.isHidden());
        assertTrue(keywords.isHidden());
        View categoryView = categories.getView();
        assertTrue(idleUntil(() -> categoryView.findViewById(R.id.group_error_view).getVisibility() == View.VISIBLE));

        ((EditText) search.getView().findViewById(R.id.et_search)).setText("sofa");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(categories.isHidden());
        assertFalse(keywords.isHidden());
        ViewGroup error = keywords.getView().findViewById(R.id.search_error_view);
        assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(1, error.getChildCount());
        activity.finish();
    }
}
