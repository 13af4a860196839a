/*
 * Holds the fields of one monitor report: identifiers for user case, app, seed, view, referring
 * view and track, three free-form parameters and a map of extra key-value pairs. Every getter and
 * setter first checks the static $ipChange. When it holds a handler, the call goes to ipc$dispatch
 * with a method signature string and the instance, and a getter casts the result to the field's
 * type; otherwise the field is read or written directly. The fields are public, so writing them
 * directly skips that forwarding.
 */
package com.ali.adapt.api.monitor;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adaptation Layer:上报类
 */
public class AliMonitorBehavior {
    /**
     * Static, so it is shared by all instances, and volatile, so a handler set on one thread is
     * seen by others. Each accessor copies it into a local once, so the check and the dispatch use
     * the same value.
     */
    public static transient volatile IpChange $ipChange;
    public String userCaseId;
    public String appId;
    public String seedId;
    public String viewId;
    public String refViewId;
    public String trackId;
    public String param1;
    public String param2;
    public String param3;
    /**
     * Starts as a ConcurrentHashMap, which rejects null keys and values with NullPointerException
     * and allows concurrent puts without external locking. setExtraParams may swap in any other
     * map or null, after which those guarantees no longer hold.
     */
    public Map<String, String> extraParams = new ConcurrentHashMap<>();


    /**
     * Returns null until a value is set, since only extraParams has an initializer; the same holds
     * for every other String getter here.
     */
    public String getUserCaseId() {
        IpChange ipChange = $ipChange;
        // On the dispatch path the result is cast to String, so a handler returning another type
        // causes ClassCastException here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.userCaseId : (String) ipChange.ipc$dispatch("getUserCaseId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Accepts null, which clears the id; neither path validates the value.
     */
    public void setUserCaseId(String userCaseId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userCaseId = userCaseId;
        } else {
            ipChange.ipc$dispatch("setUserCaseId.(Ljava/lang/String;)V", new Object[]{this, userCaseId});
        }
    }

    public String getAppId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.appId : (String) ipChange.ipc$dispatch("getAppId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAppId(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.appId = appId;
        } else {
            ipChange.ipc$dispatch("setAppId.(Ljava/lang/String;)V", new Object[]{this, appId});
        }
    }

    public String getSeedId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.seedId : (String) ipChange.ipc$dispatch("getSeedId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setSeedId(String seedId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.seedId = seedId;
        } else {
            ipChange.ipc$dispatch("setSeedId.(Ljava/lang/String;)V", new Object[]{this, seedId});
        }
    }

    public String getViewId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.viewId : (String) ipChange.ipc$dispatch("getViewId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setViewId(String viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.viewId = viewId;
        } else {
            ipChange.ipc$dispatch("setViewId.(Ljava/lang/String;)V", new Object[]{this, viewId});
        }
    }

    public String getRefViewId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.refViewId : (String) ipChange.ipc$dispatch("getRefViewId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setRefViewId(String refViewId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.refViewId = refViewId;
        } else {
            ipChange.ipc$dispatch("setRefViewId.(Ljava/lang/String;)V", new Object[]{this, refViewId});
        }
    }

    public String getTrackId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.trackId : (String) ipChange.ipc$dispatch("getTrackId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTrackId(String trackId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.trackId = trackId;
        } else {
            ipChange.ipc$dispatch("setTrackId.(Ljava/lang/String;)V", new Object[]{this, trackId});
        }
    }

    public String getParam1() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.param1 : (String) ipChange.ipc$dispatch("getParam1.()Ljava/lang/String;", new Object[]{this});
    }

    public void setParam1(String param1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.param1 = param1;
        } else {
            ipChange.ipc$dispatch("setParam1.(Ljava/lang/String;)V", new Object[]{this, param1});
        }
    }

    public String getParam2() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.param2 : (String) ipChange.ipc$dispatch("getParam2.()Ljava/lang/String;", new Object[]{this});
    }

    public void setParam2(String param2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.param2 = param2;
        } else {
            ipChange.ipc$dispatch("setParam2.(Ljava/lang/String;)V", new Object[]{this, param2});
        }
    }

    public String getParam3() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.param3 : (String) ipChange.ipc$dispatch("getParam3.()Ljava/lang/String;", new Object[]{this});
    }

    public void setParam3(String param3) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.param3 = param3;
        } else {
            ipChange.ipc$dispatch("setParam3.(Ljava/lang/String;)V", new Object[]{this, param3});
        }
    }

    /**
     * On the direct path this returns the live map, not a copy, so entries the caller adds become
     * part of this report.
     */
    public Map<String, String> getExtraParams() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.extraParams : (Map) ipChange.ipc$dispatch("getExtraParams.()Ljava/util/Map;", new Object[]{this});
    }

    /**
     * Replaces the map reference rather than merging, so entries in the previous map are dropped;
     * passing null makes getExtraParams return null.
     */
    public void setExtraParams(Map<String, String> extraParams) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.extraParams = extraParams;
        } else {
            // The caller's map reference goes into the argument array, so the handler works on
            // that same instance.
            ipChange.ipc$dispatch("setExtraParams.(Ljava/util/Map;)V", new Object[]{this, extraParams});
        }
    }

}
