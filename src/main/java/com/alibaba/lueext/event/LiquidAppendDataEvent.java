/*
 * Event named liquid_append_data, carrying a liquid name and the cards to append next to the usual
 * data map.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.List;
import java.util.Map;

import app.media.Card;

public class LiquidAppendDataEvent extends LUEContext {
    public static final String NAME = "liquid_append_data";
    private String liquidName;
    private List<Card> appendItems;

    public LiquidAppendDataEvent(String liquidName, List<Card> appendItems, Map<String, Object> data) {
        super(NAME, data);
        this.liquidName = liquidName;
        this.appendItems = appendItems;
    }

    /**
     * Returns the stored list itself, so callers share it with whoever built the event.
     */
    public List<Card> getAppendItems() {
        return appendItems;
    }
}
