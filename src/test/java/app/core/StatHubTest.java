package app.core;

import static org.junit.Assert.assertEquals;

import anet.channel.statist.StatObject;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StatHubTest {

    private static class Recorder implements StatListener {
        final List<Object> seen = new ArrayList<>();

        @Override public void report(StatObject stat) { seen.add(stat); }
        @Override public void report(anet.channel.statist.a stat) { seen.add(stat); }
        @Override public void report(anet.channel.statist.b stat) { seen.add(stat); }
    }

    @After
    public void tearDown() {
        StatHub.setExtraListener(null);
        StatHub.setDefaultListener(null);
    }

    @Test
    public void statRecordsReachTheExtraListenerFirstAndOtherKindsOnlyTheDefault() {
        Recorder extra = new Recorder();
        Recorder main = new Recorder();
        StatHub.setExtraListener(extra);
        StatHub.setDefaultListener(main);

        StatObject stat = new StatObject() { };
        anet.channel.statist.a other = new anet.channel.statist.a();
        StatHub.getDefaultListener().report(stat);
        StatHub.getDefaultListener().report(other);

        assertEquals(1, extra.seen.size());
        assertEquals(stat, extra.seen.get(0));
        assertEquals(2, main.seen.size());

        // With no default listener the chain still hands stat records to the extra listener.
        StatHub.setDefaultListener(null);
        StatHub.getDefaultListener().report(stat);
        assertEquals(2, extra.seen.size());
    }
}
