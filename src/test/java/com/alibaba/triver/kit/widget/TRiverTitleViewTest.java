package com.alibaba.triver.kit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.BackAction2;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.PriMenuFrame;
import com.alibaba.triver.kit.widget.action.TitleView;
import com.alibaba.triver.kit.widget.action.TitleViewAction;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TRiverTitleViewTest {

    /** Items of either family sit in one bar: the bar's style reaches each item's theme, its title the title items' text. */
    @Test
    public void theStyleReachesEveryItemAndTheTitleOnlyTheTitles() {
        LaunchIdle.afterTheLaunch();
        TRiverTitleView bar = new TRiverTitleView(RuntimeEnvironment.getApplication());
        TitleView title = new TitleView();
        BackAction2 back = new BackAction2();
        bar.addLeftAction(back);
        bar.addCenterAction(title, 2);

        bar.setTitle("Shop");
        bar.setStyle("dark");

        TextView text = (TextView) title.createView(null);
        assertEquals("Shop", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals(RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(RuntimeEnvironment.getApplication(), null), bar.getBarHeight());

        // An item added after the style gets it too; the first item of a type is the one found.
        TitleViewAction later = new TitleViewAction(bar);
        bar.addRightAction(later);
        TextView laterText = later.createView(null).findViewById(R.id.tvTitle);
        assertEquals(Color.parseColor("#333333"), laterText.getCurrentTextColor());
        assertSame(back, bar.getAction(BackAction2.class));
        assertSame(title, bar.getAction(com.alibaba.triver.kit.api.widget.action.TitleAction.class));
    }

    /** The older kit's bar: a page pushed into the app gets back and the menu frame, whose close ends the screen; any other page only the close. */
    @Test
    public void aPushedInPageGetsBackAndTheMenuFrameAnyOtherOnlyTheClose() {
        LaunchIdle.afterTheLaunch();
        Activity pushedIn = Robolectric.buildActivity(Activity.class, new Intent().putExtra("_wml_push_in", true)).setup().get();
        TRiverNavigatorBar bar = new TRiverNavigatorBar(pushedIn);
        assertNotNull(bar.getAction(BackAction.class));
        assertNotNull(bar.getAction(PriMenuFrame.class));
        assertNull(bar.getAction(CloseAction.class));

        bar.getRightView().findViewById(R.id.right_close).performClick();
        assertTrue(pushedIn.isFinishing());

        TRiverNavigatorBar other = new TRiverNavigatorBar(Robolectric.buildActivity(Activity.class).setup().get());
        assertNull(other.getAction(PriMenuFrame.class));
        assertNotNull(other.getAction(CloseAction.class));
    }
}
