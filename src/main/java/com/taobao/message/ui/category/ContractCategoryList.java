/*
 * Holds the shared contract of the category list component: the event names it uses, the add-on
 * Item shape, its Props and its State. Dispatchers and listeners must agree on the event strings;
 * CategoryDialogController, for example, sends the dialog click event carrying the chosen label.
 * Item carries an index map and an ext map, and the KEY_, TYPE_, ANCHOR_ and COND_ constants are
 * string keys and values meant for them. State equality rests on both its footer flag and its
 * state string.
 */
package com.taobao.message.ui.category;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractCategoryList {

    public static final String LAYOUT_COMP_SECTION = "component.message.category.section";

    public static class Event {
        /**
         * category item click event
         */
        public static final String ON_ITEM_CLICK_EVENT = "event.message.category.item.click";
        /**
         * category item long click event
         */
        public static final String ON_ITEM_LONG_CLICK_EVENT = "event.message.category.item.long";
        /**
         * category item show event
         */
        public static final String ON_ITEM_SHOW_EVENT = "event.message.category.item.show";
        /**
         * category item dialog dismiss click event
         */
        public static final String ON_ITEM_DISMISS_EVENT = "event.message.category.item.dismiss";
        /**
         * category dialog click event
         */
        public static final String ON_ITEM_DIALOG_CLICK_EVENT = "event.message.category.dialog.click";
        /**
         * category item expose event
         */
        public static final String ON_ITEM_EXPOSE = "event.message.category.item.expose";
        /**
         * category item loadmore list event
         */
        public static final String ON_LIST_MANUAL_LOADMORE = "event.message.category.loadmore";
        /**
         * category item refresh list event
         */
        public static final String ON_LIST_MANUAL_REFRESH = "event.message.category.refresh";

        /**
         * onList pull refresh distance
         */
        public static final String ON_LIST_REFRESH_PULL_DISTANCE = "event.message.category.refresh.pull.distance";

        /**
         * onList push refresh distance
         */
        public static final String ON_LIST_REFRESH_PUSH_DISTANCE = "event.message.category.refresh.push.distance";

    }
    /**
     * Nothing in this class reads index or ext; the constants below only name strings for whoever
     * fills or reads them.
     */
    public static class Item {
        public String bizData; //用于存放源数据
        public String name;
        /**
         * Capacity 3 is only an initial size hint; both maps grow as entries are added.
         */
        public Map<String, Object> index = new HashMap<>(3);
        public Map<String, Object> ext = new HashMap<>(3);
        public static final String KEY_TYPE = "type";
        public static final String KEY_PRIORITY = "priority";
        public static final String KEY_ANCHOR = "anchor";
        public static final String KEY_CONDITION = "condition";
        public static final String COND_BELOW = "alongBelow";
        public static final String KEY_VALUE = "value";
        public static final String TYPE_ORDER = "order";
        public static final String TYPE_TIME = "time";
        public static final String ANCHOR_FROM_1970 = "1970";
        public static final String ANCHOR_TILL_NOW = "now";
    }

    public static final String KEY_CATEGORY_LIST = "categorylist";

    public static class Props extends BaseProps {
        /**
         * modelCode defaults to an empty string and addons to an empty list, so neither starts out
         * null.
         */
        public String modelCode = "";
        public List<Item> addons = new ArrayList<>();
        public boolean isNoShimmerHead = false;

        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup siteView) {
            super(openContext, siteView);
        }
    }

    public static class State extends BaseState {
        public boolean isFooter = false;

        /**
         * state is the string field inherited from BaseState.
         */
        public State(String state, boolean isFooter) {
            this.state = state;
            this.isFooter = isFooter;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) { return true; }
            if (!(o instanceof State)) { return false; }

            State state1 = (State)o;

            // The state strings are compared with ==, so two States are equal only when they hold
            // the same String instance, as shared constant literals do.
            return isFooter == state1.isFooter && state == state1.state;
        }
    }

    /**
     * Key names for a property and for monitoring timestamps, shared with the component that uses
     * this contract.
     */
    public static final String PROPERTY_REFRESHING = "refreshing";
    public static final String MONITOR_START_TIME = "startPointTime";
    public static final String MONITOR_UI_START_TIME = "uiStartTime";
}
