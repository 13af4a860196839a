/*
 * Holds one set of cell readings as nullable Short and Integer wrapper fields, each reached only
 * through a getter and setter pair, and is declared as an IMTOPDataObject. Every accessor first
 * copies the shared static $ipChange into a local. When that field holds an IpChange, the call
 * goes to ipc$dispatch with a name-and-descriptor string, the receiver and any argument, and the
 * field itself is neither read nor written. Only when $ipChange is null does the accessor fall
 * through to plain field access. No call order is required, and unset fields stay null.
 */
package com.taobao.nonetwork.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ClientCellDO implements IMTOPDataObject {
    /**
     * Shared by all instances. Because it is volatile, a value assigned here is visible to other
     * threads. Each method copies it into a local so that the instanceof test and the dispatch use
     * the same reference, even if the field changes midway.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Wrapper types let each reading stay null until its setter runs, so a caller that unboxes a
     * getter result without a null check can get a NullPointerException.
     */
    private Short  cellMCC;
    private Short  cellMNC;
    private Short  cellType;
    private Integer cellId;
    private Integer lac;
    private Short rssi;
    private Integer baseStationId;
    private Integer networkId;
    private Integer systemId;

    public Short getCellMCC() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this single test skips dispatch whenever no IpChange is
        // installed.
        if (ipChange instanceof IpChange) {
            // The string joins the method name with its JVM descriptor, here no arguments
            // returning Short. The array carries this first, and the result is cast back, so a
            // dispatcher returning another type would throw ClassCastException.
            return (Short) ipChange.ipc$dispatch("getCellMCC.()Ljava/lang/Short;", new Object[]{this});
        }
        return cellMCC;
    }

    public void setCellMCC(Short cellMCC) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The argument follows this in the array, matching the descriptor
            // (Ljava/lang/Short;)V. The return keeps the field from also being assigned.
            ipChange.ipc$dispatch("setCellMCC.(Ljava/lang/Short;)V", new Object[]{this, cellMCC});
            return;
        }
        this.cellMCC = cellMCC;
    }

    public Short getCellMNC() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Short) ipChange.ipc$dispatch("getCellMNC.()Ljava/lang/Short;", new Object[]{this});
        }
        return cellMNC;
    }

    public void setCellMNC(Short cellMNC) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCellMNC.(Ljava/lang/Short;)V", new Object[]{this, cellMNC});
            return;
        }
        this.cellMNC = cellMNC;
    }

    public Short getCellType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Short) ipChange.ipc$dispatch("getCellType.()Ljava/lang/Short;", new Object[]{this});
        }
        return cellType;
    }

    public void setCellType(Short cellType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCellType.(Ljava/lang/Short;)V", new Object[]{this, cellType});
            return;
        }
        this.cellType = cellType;
    }

    /**
     * Unlike the Short fields above, cellId and the ids below are Integer, so their descriptors
     * use Ljava/lang/Integer; and their casts use Integer.
     */
    public Integer getCellId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("getCellId.()Ljava/lang/Integer;", new Object[]{this});
        }
        return cellId;
    }

    public void setCellId(Integer cellId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCellId.(Ljava/lang/Integer;)V", new Object[]{this, cellId});
            return;
        }
        this.cellId = cellId;
    }

    public Integer getLac() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("getLac.()Ljava/lang/Integer;", new Object[]{this});
        }
        return lac;
    }

    public void setLac(Integer lac) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLac.(Ljava/lang/Integer;)V", new Object[]{this, lac});
            return;
        }
        this.lac = lac;
    }

    public Short getRssi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Short) ipChange.ipc$dispatch("getRssi.()Ljava/lang/Short;", new Object[]{this});
        }
        return rssi;
    }

    public void setRssi(Short rssi) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRssi.(Ljava/lang/Short;)V", new Object[]{this, rssi});
            return;
        }
        this.rssi = rssi;
    }

    public Integer getBaseStationId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("getBaseStationId.()Ljava/lang/Integer;", new Object[]{this});
        }
        return baseStationId;
    }

    public void setBaseStationId(Integer baseStationId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBaseStationId.(Ljava/lang/Integer;)V", new Object[]{this, baseStationId});
            return;
        }
        this.baseStationId = baseStationId;
    }

    public Integer getNetworkId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("getNetworkId.()Ljava/lang/Integer;", new Object[]{this});
        }
        return networkId;
    }

    public void setNetworkId(Integer networkId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNetworkId.(Ljava/lang/Integer;)V", new Object[]{this, networkId});
            return;
        }
        this.networkId = networkId;
    }

    public Integer getSystemId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("getSystemId.()Ljava/lang/Integer;", new Object[]{this});
        }
        return systemId;
    }

    /**
     * Same shape as the other setters: dispatch with this and systemId and return, otherwise
     * assign the field.
     */
    public void setSystemId(Integer systemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSystemId.(Ljava/lang/Integer;)V", new Object[]{this, systemId});
            return;
        }
        this.systemId = systemId;
    }
}
