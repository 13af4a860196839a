package com.taobao.homeai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.router.core.FragmentRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {
    /** A page that the router opens for the test route. */
    public static class RoutedPage extends SupportFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText(getArguments().getString("full_path"));
            return text;
        }
    }

    @BeforeClass
    public static void registerRoute() {
        FragmentRouter.registerRoutes(map -> map.put("ihome://m.ihome.com/routed", RoutedPage.class));
    }

    @Test
    public void opensTheRoutedPageOfItsTarget() {
        Intent intent = new Intent().putExtra("target", "ihome://m.ihome.com/routed?id=7");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.homeai_root_main_activity_fl_container);
        assertTrue(page instanceof RoutedPage);
        assertEquals("ihome://m.ihome.com/routed?id=7", ((TextView) page.getView()).getText().toString());
    }

    @Test
    public void closesWhenTheTargetIsMissingOrUnknown() {
        assertTrue(Robolectric.buildActivity(FragmentContainerActivity.class, new Intent()).setup().get().isFinishing());
        Intent unknown = new Intent().putExtra("target", "ihome://m.ihome.com/nowhere");
        assertTrue(Robolectric.buildActivity(FragmentContainerActivity.class, unknown).setup().get().isFinishing());
    }
}
