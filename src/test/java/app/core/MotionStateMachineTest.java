package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.collection.common.CollectionData;
import com.taobao.collection.common.CollectionEvent;
import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.SwitchOption.CollectionType;
import com.taobao.collection.dto.CellData;
import com.taobao.collection.dto.PositionData;
import com.taobao.collection.dto.WifiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MotionStateMachineTest {

    /** The collection controller the machine switches collections on. */
    private static class Controller implements CollectionContext {
        final List<SwitchOption> options = new ArrayList<>();

        @Override public Object getValue(String key) { return null; }
        @Override public void setValue(String key, Object value) { }
        @Override public void refresh() { }
        @Override public void execute(QueryTask<?> visitor, SwitchOption option) { options.add(option); }
        @Override public CollectionData getCollection(CollectionType collectionType) { return null; }
        @Override public void handleEvent(CollectionData event) { }
    }

    private static <T> Set<T> setOf(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    private static PositionData trip(long minutes, double degreesNorth) {
        return new PositionData(new PositionData.Point(0L, 30.0, 120.0),
                new PositionData.Point(minutes * 60 * 1000L, 30.0 + degreesNorth, 120.0));
    }

    @Test
    public void theMachineStartsAsleepAndMovesByWhatIsCollected() {
        Controller controller = new Controller();
        MotionStateMachine machine = MotionStateMachine.getInstance(null, controller, null);
        assertEquals("SleepState", machine.getStateName());
        SwitchOption asleep = controller.options.get(0);
        assertEquals(CollectionType.ACC, asleep.getType());
        assertTrue(asleep.isOpen());
        assertEquals(1800, asleep.getInterval());
        assertEquals(2000L, asleep.getTimeRange());

        Map<Long, Set<String>> earlier = Collections.singletonMap(1L, setOf("ap-1", "ap-2"));
        machine.dispatchEvent(new CollectionEvent(CollectionType.WIFI, new WifiData(setOf("ap-9"), earlier)));
        assertEquals("WalkState", machine.getStateName());
        // Leaving sleep switched the accelerometer off before the walk switched it on again.
        assertFalse(controller.options.get(1).isOpen());
        assertEquals(-1, controller.options.get(1).getInterval());
        assertEquals(60 * 1000L, controller.options.get(2).getTimeRange());

        machine.dispatchEvent(new CollectionEvent(CollectionType.CELL, new CellData(setOf(1L, 2L, 3L, 4L))));
        assertEquals("DriveState", machine.getStateName());

        machine.dispatchEvent(new CollectionEvent(CollectionType.POS, trip(30, 0.0)));
        assertEquals("SleepState", machine.getStateName());

        int switches = controller.options.size();
        machine.dispatchEvent(null);
        machine.dispatchEvent(new CollectionEvent(CollectionType.POS, null));
        assertEquals("SleepState", machine.getStateName());
        assertEquals(switches, controller.options.size());
    }

    @Test
    public void speedScansAndCellsAreJudgedByTheirLimits() {
        // Under a minute of fixes tells nothing; then metres per minute: under 10 still, under 80 walking.
        assertEquals(0, MotionUtils.classifySpeed(trip(0, 1.0)));
        assertEquals(1, MotionUtils.classifySpeed(trip(10, 0.0045)));
        assertEquals(2, MotionUtils.classifySpeed(trip(10, 0.1)));
        assertEquals(0, MotionUtils.classifySpeed(new PositionData(null, null)));

        Map<Long, Set<String>> earlier = Collections.singletonMap(1L, setOf("ap-1", "ap-2"));
        assertFalse(MotionUtils.isNotSimilar(setOf("ap-1", "ap-2"), earlier));
        assertTrue(MotionUtils.isNotSimilar(setOf("ap-1", "ap-7", "ap-8"), earlier));
        assertFalse(MotionUtils.isNotSimilar(setOf("ap-1"), Collections.<Long, Set<String>>emptyMap()));

        assertFalse(MotionUtils.hasEnoughCells(setOf(1L, 2L, 3L)));
        assertTrue(MotionUtils.hasEnoughCells(setOf(1L, 2L, 3L, 4L)));
    }
}
