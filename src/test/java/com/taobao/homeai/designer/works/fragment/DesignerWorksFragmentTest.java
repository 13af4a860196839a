package com.taobao.homeai.designer.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.designer.works.DesignerWorksActivity;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The designer's works with no server to answer: the fragment keeps the link's header and its works tab ends in the error view. */
@RunWith(RobolectricTestRunner.class)
public class DesignerWorksFragmentTest {

    @Test
    public void theWorksTabEndsInTheErrorViewUnderTheLinksHeader() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ihome://m.ihome.com/designerWorks?designerId=7&displayName=Ann&total=12"));
        intent.setClass(RuntimeEnvironment.getApplication(), DesignerWorksActivity.class);
        DesignerWorksActivity page = Robolectric.buildActivity(DesignerWorksActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DesignerWorksFragment works = page.findFragment(DesignerWorksFragment.class);
        assertNotNull(works);
        assertEquals("共12篇作品", ((TextView) works.getView().findViewById(R.id.tag_content_subtitle)).getText().toString());
        // the pager makes its pages when it is laid out
        page.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment all = null;
        for (Fragment child : works.getChildFragmentManager().getFragments()) {
            if (child instanceof SimpleLiquidFragment && all == null) {
                all = child;
            }
        }
        assertNotNull(all);
        View error = all.getView().findViewById(R.id.error_view);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        page.finish();
    }
}
