/*
 * Keeps an on/off state for each switch id in one shared instance. resetDefaults switches the two
 * log buttons on, toggle flips a state, and an id that was never stored reads as off.
 */
package com.taobao.tools.looker;

import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：日志开关管理，管理日志开关和状态等
 */
public class LogSwitchManager {
    //单例
    private static LogSwitchManager instance = new LogSwitchManager();
    //存储每种日志开关当前的状态，true：开启，false，关闭
    private Map<Integer, Boolean> switchStates = new HashMap<>();

    private LogSwitchManager() {
    }

    public static LogSwitchManager getInstance() {
        return instance;
    }

    public void resetDefaults() {
        switchStates.clear();
        switchStates.put(R.id.bt_log_tac, true);
        switchStates.put(R.id.bt_log_url, true);
    }

    /**
     * Reads the current state through isEnabled, so an unknown id counts as off and its first
     * toggle stores and returns true.
     */
    public boolean toggle(int switchId) {
        boolean currentState = isEnabled(switchId);
        currentState = !currentState;
        switchStates.put(switchId, currentState);
        return currentState;
    }

    public boolean isEnabled(int switchId) {
        Boolean stored = switchStates.get(switchId);
        // A missing id gives null, and unboxing null would throw, so it is reported as disabled.
        return stored == null ? false : stored;
    }
}
