package com.taobao.homeai.myhome.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.activity.LiquidFragment;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkSettingActivityTest {

    /** The page takes its title and list service from its manifest entry; with no gateway the list shows the network error. */
    @Test
    public void thePageShowsItsTitleAndTheNetworkErrorWhenTheListFails() {
        WaterMarkSettingActivity screen = Robolectric.buildActivity(WaterMarkSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LiquidFragment page = screen.findFragment(LiquidFragment.class);
        View root = page.getView();
        assertEquals("图片水印", ((TextView) root.findViewById(R.id.page_title)).getText().toString());
        ViewGroup error = root.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getChildAt(0) instanceof TBErrorView);
        assertEquals(View.GONE, root.findViewById(R.id.pull_to_refresh).getVisibility());
    }
}
