package com.taobao.homeai.designer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.designer.fragment.subfragment.BaseFragment;
import com.taobao.homeai.designer.fragment.subfragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class DesignerFragmentsTest {

    /** The designer's message page shows its layout; the base page reads the screen's size on creation. */
    @Test
    public void theMessagePageShowsAndTheBasePageReadsTheScreen() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        MessageFragment messages = new MessageFragment();
        screen.loadRootFragment(android.R.id.content, messages);
        ShadowLooper.idleMainLooper();
        assertNotNull(messages.getView());

        BaseFragment base = new BaseFragment();
        screen.loadRootFragment(android.R.id.content, base);
        ShadowLooper.idleMainLooper();
        assertTrue(base.sWidth > 0 && base.sHeight > 0 && base.sScale >= 1);
    }
}
