/*
 * Callbacks for a ready signal and for showing and hiding activities and data items.
 */
package app.core;

public interface ActivityListener {

    void onReady();

    void onActivityShow(ActivityItem activityItem);

    void onDataShow(DataItem item);

    void onActivityHide(ActivityItem activityItem);

    void onDataHide(DataItem item);
}
