package com.taobao.monitor.terminator.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageEventRecorderTest {

    /** An error without a name is kept as an event but finishes nothing; a named error finishes the page. */
    @Test
    public void anErrorWithoutANameIsStoredAndANamedOneFinishesThePage() {
        PageEventRecorder recorder = new PageEventRecorder("DetailActivity", null);

        recorder.send(EventFactory.createEventWithValue(null, "UiAnalyzer", "ERROR", "blank", null));
        assertFalse(recorder.isFinished());

        recorder.send(EventFactory.createEventWithValue("BIZ", "UiAnalyzer", "ERROR", "blank", null));
        assertTrue(recorder.isFinished());
    }
}
