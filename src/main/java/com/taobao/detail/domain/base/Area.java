/*
 * Serializable tree node for areas. Each area has a name, an id and an optional list of child
 * areas. Children are added through addSubArea or set as a whole list.
 */
package com.taobao.detail.domain.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Area implements Serializable {
    private String name;
    private String areaId;
    private List<Area> areas;

    public Area() {
    }

    public Area(String name, String areaId) {
        this.name = name;
        this.areaId = areaId;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    /**
     * Creates the child list on the first add, so getAreas stays null until a child is added or a
     * list is set.
     */
    public void addSubArea(Area area) {
        if (getAreas() == null) {
            areas = new ArrayList<>();
        }
        areas.add(area);
    }
}
