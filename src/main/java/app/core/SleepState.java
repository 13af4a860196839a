/*
 * Initial state of MotionStateMachine, whose constructor creates it, so this constructor sends the
 * first accelerometer request. Handlers either move to ShakeState, WalkState or DriveState or
 * build a new SleepState, which resends the request and resets the machine's state time through
 * setState.
 */
package app.core;

import com.taobao.collection.common.CollectionEvent;
import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.SwitchOption.CollectionType;
import com.taobao.collection.dto.CellData;
import com.taobao.collection.dto.PositionData;
import com.taobao.collection.dto.WifiData;

import java.util.List;

public class SleepState implements MotionState {

    /**
     * Uses range 2000 instead of the 60 * 1000 of the other states, keeping interval 1800.
     */
    public SleepState(MotionStateMachine machine) {
        SwitchOption option = new SwitchOption(CollectionType.ACC, true);
        option.setInterval(1800);
        option.setTimeRange(2000L);
        machine.getController().execute(machine.getCollector(), option);

    }

    /**
     * Only isStill is checked here: jitter above its 40 percent share goes to ShakeState,
     * otherwise the machine stays in SleepState.
     */
    @Override
    public void onAccEvent(CollectionEvent event, MotionStateMachine machine) {
        List<float[]> values = (List<float[]>) event.getData();

        if (MotionUtils.isStill(values)) {
            machine.setState(new ShakeState(machine));
        } else {
            machine.setState(new SleepState(machine));
        }
    }

    /**
     * Apart from a speed class of 1, a Wi-Fi change is the only path from here to WalkState.
     */
    @Override
    public void onWifiEvent(CollectionEvent event, MotionStateMachine machine) {
        WifiData q = (WifiData) event.getData();

        if (MotionUtils.isNotSimilar(q.getCurrentScan(), q.getHistoryScans())) {
            machine.setState(new WalkState(machine));
        } else {
            machine.setState(new SleepState(machine));
        }
    }

    @Override
    public void onCellEvent(CollectionEvent event, MotionStateMachine machine) {
        CellData q = (CellData) event.getData();

        if (MotionUtils.hasEnoughCells(q.getCellIds())) {
            machine.setState(new DriveState(machine));
        } else {
            machine.setState(new SleepState(machine));
        }
    }

    /**
     * A speed class of 1 or 2 is the position path out of this state; 0 recreates SleepState.
     */
    @Override
    public void onPosEvent(CollectionEvent event, MotionStateMachine machine) {
        PositionData q = (PositionData) event.getData();

        int speed = MotionUtils.classifySpeed(q);

        if (speed == 0) {
            machine.setState(new SleepState(machine));
        } else if (speed == 1) {
            machine.setState(new WalkState(machine));
        } else if (speed == 2) {
            machine.setState(new DriveState(machine));
        }
    }

    /**
     * Same option as every state's onEnter: ACC flagged false, interval -1, range 2000, sent
     * before each handler runs.
     */
    @Override
    public void onEnter(MotionStateMachine machine) {
        SwitchOption option = new SwitchOption(CollectionType.ACC, false);
        option.setInterval(-1);
        option.setTimeRange(2000L);
        machine.getController().execute(machine.getCollector(), option);
    }

    @Override
    public String getName() {
        return "SleepState";
    }

}
