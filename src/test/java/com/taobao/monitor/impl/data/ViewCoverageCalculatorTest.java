package com.taobao.monitor.impl.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taobao.monitor.impl.common.MonitorContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCoverageCalculatorTest {

    /** A page with an input box counts as loaded, though a read-only text box follows it. */
    @Test
    public void aPageWithAnInputBoxCountsAsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        MonitorContext.getInstance().setContext(app);
        FrameLayout window = new FrameLayout(app);
        FrameLayout content = new FrameLayout(app);
        EditText input = new EditText(app);
        EditText readOnly = new EditText(app);
        readOnly.setFocusable(false);
        content.addView(input);
        content.addView(readOnly);
        window.addView(content);
        window.layout(0, 0, 300, 400);
        content.layout(0, 0, 300, 400);
        input.layout(0, 0, 300, 50);
        readOnly.layout(0, 100, 300, 150);

        assertEquals(1F, new ViewCoverageCalculator(content, window).getRatio(), 0.01F);
    }
}
