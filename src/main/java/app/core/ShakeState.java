/*
 * Motion state reached from DriveState or WalkState when a Wi-Fi scan matches history, or from
 * SleepState when isStill holds. Its handlers lead out to WalkState, DriveState or SleepState,
 * never to a new ShakeState. Each transition constructs the target state, which reissues its own
 * collection request.
 */
package app.core;

import com.taobao.collection.common.CollectionEvent;
import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.SwitchOption.CollectionType;
import com.taobao.collection.dto.CellData;
import com.taobao.collection.dto.PositionData;
import com.taobao.collection.dto.WifiData;

import java.util.List;

public class ShakeState implements MotionState {

    /**
     * Requests ACC collection at interval 900, half the 1800 used by the other states, with range
     * 60 * 1000.
     */
    public ShakeState(MotionStateMachine machine) {
        SwitchOption option = new SwitchOption(CollectionType.ACC, true);
        option.setInterval(900);
        option.setTimeRange(60 * 1000L);
        machine.getController().execute(machine.getCollector(), option);
    }

    /**
     * Without frequent turns there is no second accelerometer test here, so the state drops
     * straight to SleepState.
     */
    @Override
    public void onAccEvent(CollectionEvent event, MotionStateMachine machine) {
        List<float[]> values = (List<float[]>) event.getData();

        if (MotionUtils.hasFrequentTurns(values)) {
            machine.setState(new WalkState(machine));
        } else {
            machine.setState(new SleepState(machine));
        }
    }

    /**
     * A scan unlike history moves to WalkState, a matching one to SleepState.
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

    /**
     * More than three cell ids move to DriveState, otherwise SleepState.
     */
    @Override
    public void onCellEvent(CollectionEvent event, MotionStateMachine machine) {
        CellData q = (CellData) event.getData();

        if (MotionUtils.hasEnoughCells(q.getCellIds())) {
            machine.setState(new DriveState(machine));
        } else {
            machine.setState(new SleepState(machine));
        }
    }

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
     * Runs before every handler via dispatchEvent and sends an ACC option flagged false, with
     * interval -1 and range 2000.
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
        return "ShakeState";
    }

}
