/*
 * Motion state whose handlers pick the next state for each event type, always building a fresh
 * state object, even a new DriveState to stay. Each state constructor sends an accelerometer
 * request through the machine's controller and collector, so every transition reissues it.
 * onEnter, which dispatchEvent runs before each handler, sends an ACC option flagged false with
 * range 2000.
 */
package app.core;

import com.taobao.collection.common.CollectionEvent;
import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.SwitchOption.CollectionType;
import com.taobao.collection.dto.CellData;
import com.taobao.collection.dto.PositionData;
import com.taobao.collection.dto.WifiData;

import java.util.List;

public class DriveState implements MotionState {

    /**
     * Requests ACC collection with interval 1800 and range 60 * 1000, the same settings WalkState
     * uses.
     */
    public DriveState(MotionStateMachine machine) {
        SwitchOption option = new SwitchOption(CollectionType.ACC, true);
        option.setInterval(1800);
        option.setTimeRange(60 * 1000L);
        machine.getController().execute(machine.getCollector(), option);

    }

    /**
     * Turning is tested first and leads to WalkState; otherwise isStill keeps DriveState, and
     * anything else falls to SleepState.
     */
    @Override
    public void onAccEvent(CollectionEvent event, MotionStateMachine machine) {
        List<float[]> values = (List<float[]>) event.getData();

        if (MotionUtils.hasFrequentTurns(values)) {
            machine.setState(new WalkState(machine));
        } else if (MotionUtils.isStill(values)) {
            machine.setState(new DriveState(machine));
        } else {
            machine.setState(new SleepState(machine));
        }
    }

    /**
     * A scan unlike history keeps DriveState; a scan matching it moves to ShakeState.
     */
    @Override
    public void onWifiEvent(CollectionEvent event, MotionStateMachine machine) {
        WifiData q = (WifiData) event.getData();

        if(MotionUtils.isNotSimilar(q.getCurrentScan(), q.getHistoryScans())){
            machine.setState(new DriveState(machine));
        } else{
            machine.setState(new ShakeState(machine));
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
     * classifySpeed returns only 0, 1 or 2, so one branch always runs and each speed class picks
     * its own state.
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

    @Override
    public void onEnter(MotionStateMachine machine) {
        SwitchOption option = new SwitchOption(CollectionType.ACC, false);
        option.setInterval(-1);
        option.setTimeRange(2000L);
        machine.getController().execute(machine.getCollector(), option);
    }

    @Override
    public String getName() {
        return "DriveState";
    }

}
