package com.tmall.wireless.spatial.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tmall.wireless.spatial.SpatialEngine;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearFieldArbiterTest {

    private static final class Recorder extends NearFieldArbiter {
        final List<List<SpatialFence>> flushed = new ArrayList<>();

        @Override protected void onFencesFlushed(LinkedList<SpatialFence> fences) { flushed.add(new ArrayList<>(fences)); }
        @Override protected void onFenceStarted(SpatialFence fence) { }
        @Override protected void onDeviceFound(SpatialFence fence, NearFieldScene result) { }
        @Override protected void onDeviceLost(SpatialFence fence, NearFieldScene result) { }
    }

    /**
     * The engine's config decides which devices a client may make; an entered fence reaches its
     * arbiter at once while it is the only one attached, else entries wait out the 3 s window and
     * come together, higher priority first.
     */
    @Test
    public void enteredFencesAreArbitratedInBatches() {
        SpatialEngine engine = SpatialEngine.getInstance((key, def) -> "NFBeaconEnabled".equals(key) ? "true" : def,
                null, null, new Handler(Looper.getMainLooper()));
        assertNull(engine.createFenceClient(" ", null));
        FenceClient client = engine.createFenceClient("test", null);
        assertNull(client.createSonicDevice("sonic", "token"));
        NearFieldScene door = client.createBeaconDevice("door", "7", "uuid", null);
        assertNotNull(door);
        NearFieldFence low = client.createNearFieldFence("low", new HashSet<>(Collections.singleton(door)), 1);
        NearFieldFence high = client.createNearFieldFence("high", new HashSet<>(Collections.singleton(door)), 2);
        FenceObserver observer = client.getHost().getFenceObserver(SpatialFence.Type.NEARFIELD_FENCE);

        Recorder arbiter = new Recorder();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(client.startFence(context, low, arbiter, 0));
        observer.notifyEntered(low);
        assertEquals(Collections.singletonList(low), arbiter.flushed.get(0));

        assertTrue(client.startFence(context, high, arbiter, 0));
        observer.notifyEntered(low);
        observer.notifyEntered(high);
        assertEquals(1, arbiter.flushed.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList(high, low), arbiter.flushed.get(1));
    }

    /**
     * A fence started for a while, stopped and started again until stopped keeps running past the
     * end of its first start, while another fence runs too.
     */
    @Test
    public void aRestartedFenceOutlivesTheStopOfItsFirstStart() {
        SpatialEngine engine = SpatialEngine.getInstance((key, def) -> "NFBeaconEnabled".equals(key) ? "true" : def,
                null, null, new Handler(Looper.getMainLooper()));
        FenceClient client = engine.createFenceClient("test", null);
        NearFieldScene door = client.createBeaconDevice("door", "7", "uuid", null);
        NearFieldFence other = client.createNearFieldFence("other", new HashSet<>(Collections.singleton(door)), 1);
        NearFieldFence fence = client.createNearFieldFence("timed", new HashSet<>(Collections.singleton(door)), 1);
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(client.startFence(context, other, new Recorder(), 0));
        assertTrue(client.startFence(context, fence, new Recorder(), 1000));
        client.stopFence(fence);
        assertTrue(client.startFence(context, fence, new Recorder(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(SpatialFence.State.OUTSIDE, fence.getState());
    }
}
