package com.taobao.android.cmykit.componentNew;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.q;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed's video nodes render their video even when the render carries no item data. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoNodesTest {

    private void renderWithoutItem(DXWidgetNode node) {
        Context context = RuntimeEnvironment.getApplication();
        node.setDXRuntimeContext(new q(new DXRootView(context), null));
        View view = node.onCreateView(context);
        node.onRenderView(context, view);
        assertNotNull(view.findViewById(R.id.video_view));
    }

    @Test
    public void doubleFeedVideoRendersWithoutItemData() {
        renderWithoutItem(new DoubleFeedVideoWidgetNode());
    }

    @Test
    public void groupFeedVideoRendersWithoutItemData() {
        renderWithoutItem(new GroupFeedVideoNode());
    }

    @Test
    public void singleFeedVideoRendersWithoutItemData() {
        renderWithoutItem(new SingleFeedVideoNode());
    }
}
