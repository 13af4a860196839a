package com.taobao.message.container.common.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateBackTrackerTest {

    private static BaseState state(String name) {
        BaseState s = new BaseState();
        s.state = name;
        return s;
    }

    @Test
    public void keepsTheNewestStatesUpToItsBoundAndAtLeastOne() {
        StateBackTracker<BaseState> tracker = new StateBackTracker<>(2);
        assertNull(tracker.lastState());
        BaseState a = state("a"), b = state("b"), c = state("c");
        tracker.popState(a);
        tracker.popState(b);
        tracker.popState(c);
        assertSame(c, tracker.lastState());
        assertEquals(Arrays.asList(c, b), tracker.listState());

        List<BaseState> copy = tracker.listState();
        copy.clear();
        assertEquals(2, tracker.listState().size());

        StateBackTracker<BaseState> one = new StateBackTracker<>(0);
        one.popState(a);
        one.popState(b);
        assertEquals(Arrays.asList(b), one.listState());
    }
}
