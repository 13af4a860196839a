package com.taobao.android.cmykit.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.taobao.android.cmykit.view.LikeNativeBtnView;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void theDemoShowsTheLikeAndCollectButtonsWithTheirCounts() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("10", ((TextView) activity.likeView.findViewById(R.id.like_num)).getText().toString());
        assertEquals("10", ((TextView) activity.collectionView.findViewById(R.id.collect_num)).getText().toString());
    }

    @Test
    public void countsReadAsAWordAtZeroAndInTenThousandsRoundedDownFromTenThousand() {
        assertEquals("赞", LikeNativeBtnView.getFormatNumText(0));
        assertEquals("9999", LikeNativeBtnView.getFormatNumText(9999));
        assertEquals("1.2w", LikeNativeBtnView.getFormatNumText(12999));
    }
}
