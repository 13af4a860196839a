package com.taobao.homeai.designer.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DesignerWorksActivityTest.WorksGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class DesignerWorksActivityTest {

    /** The TAC gateway: answers the works feed (2019111302) of type "content" with an empty page by author Bo. */
    @Implements(MtopRequester.class)
    public static class WorksGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2019111302".equals(requester.msCode) && "content".equals(data.get("type"))) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                        "{\"data\":[{\"id\":\"works\",\"name\":\"oneColumn\",\"items\":[{\"author\":{\"displayName\":\"Bo\"}}]}],\"page\":{\"hasNextPage\":false}}", false);
            }
        }
    }

    /** The page shows the link's designer and count, its two tabs, and takes the name the post feed reports. */
    @Test
    public void showsTheDesignersWorksAndTheNameTheFeedReports() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ihome://m.ihome.com/designerWorks?designerId=7&displayName=Ann&total=12"));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), DesignerWorksActivity.class);
        DesignerWorksActivity page = Robolectric.buildActivity(DesignerWorksActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        assertEquals("共12篇作品", ((TextView) page.findViewById(R.id.tag_content_subtitle)).getText().toString());
        ExTabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("图集", tabs.getTabAt(1).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("Bo的作品集", ((TextView) page.findViewById(R.id.tag_content_title)).getText().toString());
        assertEquals("Bo的作品集", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** Turned, the page is made again from its saved state and keeps its one works page in place. */
    @Test
    public void aRecreatedPageKeepsItsWorks() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ihome://m.ihome.com/designerWorks?designerId=7&displayName=Ann&total=12"));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), DesignerWorksActivity.class);
        DesignerWorksActivity page = Robolectric.buildActivity(DesignerWorksActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        assertEquals("共12篇作品", ((TextView) page.findViewById(R.id.tag_content_subtitle)).getText().toString());
    }
}
