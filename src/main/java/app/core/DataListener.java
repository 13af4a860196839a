/*
 * Callbacks for single data items, data lists, removals, an activity's trigger group, and triggers
 * listed by data id.
 */
package app.core;

import java.util.List;

public interface DataListener {
    void onData(DataItem dataItem);

    void onDataList(List<DataItem> list);

    void onDataRemoved(DataItem dataItem);

    void onTriggerGroup(String activityId, TriggerGroup triggerGroup);

    void onTriggers(String dataId, List<Trigger> list);
}
