// Stand-in for the sensor collection SDK's cell data (com.taobao.collection.dto.CellData): the ids of the cell towers seen.
package com.taobao.collection.dto;

import java.util.Set;

public class CellData {
    private final Set<Long> cellIds;

    public CellData(Set<Long> cellIds) {
        this.cellIds = cellIds;
    }

    public Set<Long> getCellIds() {
        return cellIds;
    }
}
