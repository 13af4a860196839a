/*
 * Tracks a boolean state for each biz name, works out from it whether each main tab shows a dot,
 * and reports each step as a tracking event. onStateUpdate accepts only Boolean states and passes
 * them to processBizState. That method compares the stored state with the new one and, for every
 * tab that lists the biz, reports whether the tab's dot turns on, gains another active biz or is
 * reactivated, and then stores the state. isTabShowing derives a tab's dot from the stored states
 * of its biz names.
 */
package com.taobao.homeai.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.StateUpdateListener;

/**
 * 主 Tab 红点状态管理
 */
public class MainTabRedDotManager implements StateUpdateListener {
    /**
     * When this is non-null, each method that tests it passes its arguments to ipc$dispatch and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Tab ids, used as keys of tabBizNames and as the tab value in tracking events.
     */
    public static final int HOME = 0;
    public static final int DISCOVERY = 1;
    public static final int PUBLISHER = 2;
    public static final int MESSAGE = 3;
    public static final int MY = 4;

    private static MainTabRedDotManager instance = new MainTabRedDotManager();
    /**
     * Maps a tab id to the biz names that drive that tab's dot. processBizState walks it by index
     * and uses each index as a key, so tabs are expected at keys 0 through size minus one, each
     * with a list.
     */
    public SparseArray<List<String>> tabBizNames;
    /**
     * Last known state per biz name; a missing entry is read as off.
     */
    public HashMap<String, Boolean> bizStates;
    private List<Object> listeners = new ArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface TabName {
    }

    /**
     * Compares the stored state of one biz with the incoming one and reports what changes per tab.
     * A biz with no stored state counts as off. A state turning off is stored before the loops, so
     * isTabShowing sees the tab without this biz; otherwise the new state is stored at the end.
     */
    private void processBizState(@NonNull String atomBizName, boolean state) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, atomBizName, new Boolean(state)});
            return;
        }
        Boolean curState = getBizState(atomBizName);
        if (curState == null) {
            curState = false;
        }
        // This one map is reused for every report below, and reportRedDot writes show and tab into
        // it, so each call overwrites the values of the previous one.
        Map<String, String> args = new HashMap<>();
        args.put("bizName", atomBizName);
        args.put("oldState", String.valueOf(curState));
        args.put("newState", String.valueOf(state));
        reportRedDot("startProcessNewState", 99, false, args);
        // The state changed. For each tab listing this biz, "StateChange" is reported when the
        // tab's overall state changes with this biz. "NewBizActive" is reported when the tab
        // was already showing and this biz turns on.
        if (!curState.equals(state)) {
            if (!state) {
                bizStates.put(atomBizName, false);
            }
            for (int i = 0; i < tabBizNames.size(); i++) {
                if (tabBizNames.get(i).contains(atomBizName)) {
                    reportRedDot("ProcessTabState", i, false, args);
                    if (!isTabShowing(i)) {
                        reportRedDot("StateChange", i, state, args);
                        for (Object listener : listeners) {

                        }
                    } else if (state) {
                        reportRedDot("NewBizActive", i, state, args);
                        for (Object listener : listeners) {

                        }
                    }
                }
            }
        } else {
            // Same state again: tabs that list the biz report onReActive only when the state is
            // on; a repeated off reports nothing more.
            for (int i = 0; i < tabBizNames.size(); i++) {
                if (tabBizNames.get(i).contains(atomBizName)) {
                    if (state) {
                        reportRedDot("onReActive", i, state, args);
                        for (Object listener : listeners) {

                        }
                    }
                }
            }
        }
        // Stored in every case, including the unchanged one. The value is a boxed primitive, so it
        // is Boolean.TRUE or Boolean.FALSE, which the identity check in isTabShowing relies on.
        bizStates.put(atomBizName, state);
    }

    public void reportRedDot(String action, int tab, boolean active, @Nullable Map<String, String> args) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;IZLjava/util/Map;)V", new Object[]{this, action, new Integer(tab), new Boolean(active), args});
            return;
        }
        // A null map is replaced; otherwise the caller's map is changed in place.
        if (args == null) {
            args = new HashMap<>();
        }
        args.put("show", String.valueOf(active));
        args.put("tab", String.valueOf(tab));
        TrackingUtils.trackEvent("Page_RedDot", action, args);
    }

    @Nullable
    public Boolean getBizState(@NonNull String atomBizName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/Boolean;", new Object[]{this, atomBizName});
        }
        // Returns null for a biz that was never updated; callers treat null as off.
        return bizStates.get(atomBizName);
    }

    public boolean isTabShowing(@TabName int tab) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(tab)});
        }
        // A tab shows while any of its biz names is stored as on; one such biz is enough to return
        // early.
        for (String biz : tabBizNames.get(tab)) {
            if (Boolean.TRUE == getBizState(biz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStateUpdate(String atomBizName, Object state) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, atomBizName, state});
            return;
        }
        // Null or non-Boolean states are reported and dropped without touching the stored states.
        if (!(state instanceof Boolean) || state == null) {
            Map<String, String> args = new HashMap<>();
            args.put("bizName", atomBizName);
            reportRedDot("stateValueIsNotBool", 99, false, args);
            return;
        }
        processBizState(atomBizName, (Boolean) state);
    }
}
