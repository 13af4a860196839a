/*
 * Event named liquid_set_data, carrying a liquid name and the full card list to set, both readable
 * through getters, plus the data map.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.List;
import java.util.Map;

import app.media.Card;

public class LiquidSetDataEvent extends LUEContext {
    public static final String NAME = "liquid_set_data";
    private String liquidName;
    private List<Card> dataItems;

    /**
     * Both references are stored as given, and null is accepted for either.
     */
    public LiquidSetDataEvent(String liquidName, List<Card> dataItems, Map<String, Object> data) {
        super(NAME, data);
        this.liquidName = liquidName;
        this.dataItems = dataItems;
    }

    public String getLiquidName() {
        return liquidName;
    }

    public List<Card> getDataItems() {
        return dataItems;
    }
}
