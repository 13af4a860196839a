/*
 * Serializable record of one delivery address: a recipient name and mobile number, province, city,
 * area and street text with their codes, an x/y pair and a full-address string, store id and
 * range, an availability value, and a checked flag. Every string starts as null and isChecked
 * starts as false. The getters return the stored values without parsing or checking them, and the
 * setters overwrite them, including with null. Each accessor first consults the static $ipChange
 * hook and, when it is set, returns whatever ipc$dispatch returns instead of the field.
 */
package com.alibaba.triver.ebiz.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class DeliverAddrInfo implements Serializable {
    /**
     * When this static holds an IpChange, every getter returns the dispatch result cast to its
     * return type. A result of another type therefore fails with a ClassCastException, and a null
     * result from isChecked fails when it is unboxed.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * All address parts, codes and coordinates are kept as raw strings; no numeric parsing,
     * trimming or consistency check between a name and its code happens in this class.
     */
    private String address = null;
    private String area = null;
    private String areaCode = null;
    /**
     * Kept as a string, not a boolean, so any value the source supplies is stored unchanged;
     * callers decide how to read it.
     */
    private String available = null;
    private String city = null;
    private String cityCode = null;
    /**
     * The only primitive field, so it defaults to false rather than null and is the one value that
     * is never absent.
     */
    private boolean isChecked = false;
    private String mobile = null;
    private String name = null;
    private String prov = null;
    private String street = null;
    private String streetCode = null;
    /**
     * The x and y values are stored as separate unparsed strings; setting one never touches the
     * other.
     */
    private String x = null;
    private String y = null;
    private String id = null;
    /**
     * Stored independently of the separate address parts: setting prov, city, area or street does
     * not rebuild this string, and setting it does not split it back into parts.
     */
    private String fullAddress = null;
    private String storeRange = null;
    private String storeId = null;

    /**
     * Returns null until setId is called, since no constructor or default fills it.
     */
    public String getId() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this}) : this.id);
    }

    /**
     * Each setter on this class overwrites its field unconditionally; a repeated call replaces the
     * earlier value and a null argument clears it.
     */
    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name);
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    /**
     * Returns the address text exactly as set, which can differ from fullAddress because the two
     * are never synchronized here.
     */
    public String getAddress() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[]{this}) : this.address);
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    public String getArea() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getArea.()Ljava/lang/String;", new Object[]{this}) : this.area);
    }

    public void setArea(String area) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setArea.(Ljava/lang/String;)V", new Object[]{this, area});
        } else {
            this.area = area;
        }
    }

    /**
     * Codes and display names are paired only by convention: setArea and setAreaCode are separate
     * calls, and either can be left null while the other is set.
     */
    public String getAreaCode() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAreaCode.()Ljava/lang/String;", new Object[]{this}) : this.areaCode);
    }

    public void setAreaCode(String areaCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAreaCode.(Ljava/lang/String;)V", new Object[]{this, areaCode});
        } else {
            this.areaCode = areaCode;
        }
    }

    public String getCity() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getCity.()Ljava/lang/String;", new Object[]{this}) : this.city);
    }

    public void setCity(String city) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCity.(Ljava/lang/String;)V", new Object[]{this, city});
        } else {
            this.city = city;
        }
    }

    public String getCityCode() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getCityCode.()Ljava/lang/String;", new Object[]{this}) : this.cityCode);
    }

    public void setCityCode(String cityCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCityCode.(Ljava/lang/String;)V", new Object[]{this, cityCode});
        } else {
            this.cityCode = cityCode;
        }
    }

    public String getStreet() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getStreet.()Ljava/lang/String;", new Object[]{this}) : this.street);
    }

    public void setStreet(String street) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStreet.(Ljava/lang/String;)V", new Object[]{this, street});
        } else {
            this.street = street;
        }
    }

    public String getStreetCode() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getStreetCode.()Ljava/lang/String;", new Object[]{this}) : this.streetCode);
    }

    public void setStreetCode(String streetCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStreetCode.(Ljava/lang/String;)V", new Object[]{this, streetCode});
        } else {
            this.streetCode = streetCode;
        }
    }

    public String getProv() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getProv.()Ljava/lang/String;", new Object[]{this}) : this.prov);
    }

    public void setProv(String prov) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProv.(Ljava/lang/String;)V", new Object[]{this, prov});
        } else {
            this.prov = prov;
        }
    }

    public String getMobile() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getMobile.()Ljava/lang/String;", new Object[]{this}) : this.mobile);
    }

    public void setMobile(String mobile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMobile.(Ljava/lang/String;)V", new Object[]{this, mobile});
        } else {
            this.mobile = mobile;
        }
    }

    /**
     * Because the value stays a string, callers that need a number must parse it themselves and
     * handle null or malformed text.
     */
    public String getX() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getX.()Ljava/lang/String;", new Object[]{this}) : this.x);
    }

    public void setX(String x) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setX.(Ljava/lang/String;)V", new Object[]{this, x});
        } else {
            this.x = x;
        }
    }

    public String getY() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getY.()Ljava/lang/String;", new Object[]{this}) : this.y);
    }

    public void setY(String y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setY.(Ljava/lang/String;)V", new Object[]{this, y});
        } else {
            this.y = y;
        }
    }

    public String getAvailable() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAvailable.()Ljava/lang/String;", new Object[]{this}) : this.available);
    }

    public void setAvailable(String available) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAvailable.(Ljava/lang/String;)V", new Object[]{this, available});
        } else {
            this.available = available;
        }
    }

    public String getFullAddress() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getFullAddress.()Ljava/lang/String;", new Object[]{this}) : this.fullAddress);
    }

    public void setFullAddress(String fullAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFullAddress.(Ljava/lang/String;)V", new Object[]{this, fullAddress});
        } else {
            this.fullAddress = fullAddress;
        }
    }

    /**
     * Returned as the raw string given to setStoreRange, with no unit or format imposed by this
     * class.
     */
    public String getStoreRange() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getStoreRange.()Ljava/lang/String;", new Object[]{this}) : this.storeRange);
    }

    public void setStoreRange(String storeRange) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStoreRange.(Ljava/lang/String;)V", new Object[]{this, storeRange});
        } else {
            this.storeRange = storeRange;
        }
    }

    public String getStoreId() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getStoreId.()Ljava/lang/String;", new Object[]{this}) : this.storeId);
    }

    public void setStoreId(String storeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStoreId.(Ljava/lang/String;)V", new Object[]{this, storeId});
        } else {
            this.storeId = storeId;
        }
    }

    /**
     * Returns the primitive flag; with the hook active, the Boolean from ipc$dispatch is unboxed,
     * which fails if that result is null.
     */
    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue() : this.isChecked;
    }

    /**
     * When forwarding, the primitive argument is boxed into a new Boolean so it can travel in the
     * Object array passed to ipc$dispatch.
     */
    public void setChecked(boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(isChecked)});
        } else {
            this.isChecked = isChecked;
        }
    }
}
