package android.taobao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A screen shows the fragment's content; its loading mask comes over it, taking the touches when asked, and goes. */
    @Test
    public void theLoadingMaskCoversTheContentAndGoes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        FrameLayout content = new FrameLayout(activity);
        fragment.setContentView(content);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(content, fragment.getView());

        fragment.showLoadingMaskLayout(true);
        View mask = fragment.findViewById(R.id.mask_layout);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertTrue(mask.isClickable());

        fragment.hideloadingMaskLayout();
        assertEquals(View.GONE, mask.getVisibility());
    }

    /** A pager's page marked hidden before it resumes loads nothing until it is shown. */
    @Test
    public void aPageHiddenBeforeItResumesLoadsOnlyWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        fragment.setContentView(new FrameLayout(activity));
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.isResumed());
        assertFalse(fragment.mIsDataLoaded);

        fragment.setUserVisibleHint(true);
        assertTrue(fragment.mIsDataLoaded);
    }
}
