package com.taobao.android.statehub;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.StateListener;

@RunWith(RobolectricTestRunner.class)
public class StateHubTest {

    /** Two pages observe the same key and the second one asks again: each is told of an update once. */
    @Test
    public void anObserverAddedAgainIsToldOnce() {
        List<String> told = new ArrayList<>();
        StateListener first = (key, value) -> told.add("first");
        StateListener second = (key, value) -> told.add("second");
        StateHub hub = StateHub.getInstance();
        hub.addObserver("follow", "user7", first);
        hub.addObserver("follow", "user7", second);
        hub.addObserver("follow", "user7", second);

        hub.putState("follow", "user7", true);
        assertEquals("[first, second]", told.toString());
        hub.removeObserver("follow", "user7", first);
        hub.removeObserver("follow", "user7", second);
    }
}
