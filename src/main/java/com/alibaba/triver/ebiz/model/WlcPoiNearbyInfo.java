/*
 * Describes one nearby place as private strings reached only through getters and setters. Each
 * accessor first reads the shared static $ipChange hook into a local. If the hook is set, the call
 * goes to its ipc$dispatch with a method signature string and the arguments, and the field is
 * neither read nor written. Only when the hook is null does the accessor touch its field directly.
 */
package com.alibaba.triver.ebiz.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 周边信息 model
 */
public class WlcPoiNearbyInfo implements Serializable {

    /**
     * Shared by all instances and not part of any serialized instance; a non-null value diverts
     * every getter and setter below.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each field stays null until its setter runs while the hook is unset.
     */
    private String id = null;

    private String name = null;

    private String location = null;

    private String address = null;

    private String adcode = null;

    private String adname = null;

    private String cityname = null;

    private String tel = null;

    /**
     * Distance is kept as text, so callers must parse it before comparing or sorting by value.
     */
    private String distance = null;

    private String business_area = null;

    public String getId() {
        // Copying the volatile field to a local makes the null check and the dispatch use the same
        // reference, even if another thread replaces the hook in between.
        IpChange change = $ipChange;
        // The dispatch result is cast to String, so a target returning another type fails with
        // ClassCastException; the first string names the method with its JVM descriptor.
        return change != null ? (String) change.ipc$dispatch("getId.()Ljava/lang/String;", new Object[] { this }) : id;
    }

    public void setId(String id) {
        IpChange change = $ipChange;
        if (change != null) {
            // With the hook set, this object's field is left untouched, so the stored value
            // depends entirely on the dispatch target; the argument array puts this first, then
            // the new value.
            change.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[] { this, id });
        } else {
            // Reached only when no hook is installed; null is stored as given.
            this.id = id;
        }
    }

    public String getName() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[] { this }) : name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[] { this, name });
        } else {
            this.name = name;
        }
    }

    public String getLocation() {
        IpChange change = $ipChange;
        // Location is stored as an opaque string; this class neither parses nor checks its format.
        return change != null ? (String) change.ipc$dispatch("getLocation.()Ljava/lang/String;", new Object[] { this })
                : location;
    }

    public void setLocation(String location) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocation.(Ljava/lang/String;)V", new Object[] { this, location });
        } else {
            this.location = location;
        }
    }

    public String getAddress() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[] { this })
                : address;
    }

    public void setAddress(String address) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[] { this, address });
        } else {
            this.address = address;
        }
    }

    public String getTel() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getTel.()Ljava/lang/String;", new Object[] { this }) : tel;
    }

    public void setTel(String tel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTel.(Ljava/lang/String;)V", new Object[] { this, tel });
        } else {
            this.tel = tel;
        }
    }

    public String getDistance() {
        IpChange change = $ipChange;
        // Returns the raw string; with no hook it is null until setDistance has run.
        return change != null ? (String) change.ipc$dispatch("getDistance.()Ljava/lang/String;", new Object[] { this })
                : distance;
    }

    public void setDistance(String distance) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDistance.(Ljava/lang/String;)V", new Object[] { this, distance });
        } else {
            this.distance = distance;
        }
    }

    public String getAdcode() {
        IpChange change = $ipChange;
        // Area code and area name are held in separate fields with separate setters, so this class
        // does not keep the two in step.
        return change != null ? (String) change.ipc$dispatch("getAdcode.()Ljava/lang/String;", new Object[] { this })
                : adcode;
    }

    public void setAdcode(String adcode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAdcode.(Ljava/lang/String;)V", new Object[] { this, adcode });
        } else {
            this.adcode = adcode;
        }
    }

    public String getAdname() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getAdname.()Ljava/lang/String;", new Object[] { this })
                : adname;
    }

    public void setAdname(String adname) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAdname.(Ljava/lang/String;)V", new Object[] { this, adname });
        } else {
            this.adname = adname;
        }
    }

    public String getCityname() {
        IpChange change = $ipChange;
        // Same pattern: with the hook set, the returned value comes from the dispatch target, not
        // the cityname field.
        return change != null ? (String) change.ipc$dispatch("getCityname.()Ljava/lang/String;", new Object[] { this })
                : cityname;
    }

    public void setCityname(String cityname) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCityname.(Ljava/lang/String;)V", new Object[] { this, cityname });
        } else {
            this.cityname = cityname;
        }
    }

    /**
     * The accessor names keep the underscore of the business_area field, and the signature strings
     * passed to dispatch use those exact names.
     */
    public String getBusiness_area() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getBusiness_area.()Ljava/lang/String;", new Object[] { this })
                : business_area;
    }

    public void setBusiness_area(String business_area) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBusiness_area.(Ljava/lang/String;)V", new Object[] { this, business_area });
        } else {
            // Direct assignment, as in every other setter, happens only when $ipChange is null.
            this.business_area = business_area;
        }
    }

}
