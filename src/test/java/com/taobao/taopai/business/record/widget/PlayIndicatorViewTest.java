package com.taobao.taopai.business.record.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.taobao.taopai.business.project.VideoTagInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The edit screen's strip of tags: a touch picks the tag under the finger. */
@RunWith(RobolectricTestRunner.class)
public class PlayIndicatorViewTest {

    @Test
    public void aTouchPicksTheTagUnderItAndNoneRightOfTheLastTag() {
        PlayIndicatorView strip = new PlayIndicatorView(RuntimeEnvironment.getApplication());
        ArrayList<VideoTagInfo> tags = new ArrayList<>();
        for (String name : new String[] {"开箱", "细节"}) {
            VideoTagInfo tag = new VideoTagInfo();
            tag.tag = name;
            tags.add(tag);
        }
        strip.setSingTagWidth(100);
        strip.fillContainer(tags);
        List<Integer> picked = new ArrayList<>();
        strip.setTagSelectedListener(picked::add);

        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 10, 0));
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 10, 0));
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 10, 0));
        assertEquals("[1]", picked.toString());
    }
}
