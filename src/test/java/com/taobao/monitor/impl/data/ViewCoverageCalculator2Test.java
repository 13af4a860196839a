package com.taobao.monitor.impl.data;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewCoverageCalculator2Test {

    private static ViewInfo area(int left, int top, int right, int bottom) {
        ViewInfo info = new ViewInfo();
        info.left = left;
        info.top = top;
        info.right = right;
        info.bottom = bottom;
        return info;
    }

    /** A view beside the target (level with it but wholly to its left) takes nothing from another view's full cover. */
    @Test
    public void aViewBesideTheTargetLeavesAFullCoverWhole() {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        View target = new View(RuntimeEnvironment.getApplication());
        page.addView(target);
        page.layout(0, 0, 300, 300);
        target.layout(100, 0, 200, 100);

        List<ViewInfo> views = new ArrayList<>();
        views.add(area(0, 0, 50, 50));
        views.add(area(100, 0, 200, 100));

        assertEquals(1F, new ViewCoverageCalculator2(0).getCoverageRatio(target, views, page), 0.01F);
    }
}
