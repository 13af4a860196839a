package com.taobao.message.ui.audiofloat.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MicViewTest {

    private int shownFor(MicView view, int level) {
        view.updateVolumRate(level);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void volumeLevelPicksItsImageClampedToTheSevenSteps() {
        MicView view = new MicView(RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.volume_0, shownFor(view, -3));
        assertEquals(R.drawable.volume_3, shownFor(view, 3));
        assertEquals(R.drawable.volume_6, shownFor(view, 6));
        assertEquals(R.drawable.volume_6, shownFor(view, 17));
    }
}
