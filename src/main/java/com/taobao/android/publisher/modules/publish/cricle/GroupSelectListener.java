/*
 * Callback that receives the GroupInfo of a group the user picks.
 */
package com.taobao.android.publisher.modules.publish.cricle;

public interface GroupSelectListener {
    void onGroupSelected(GroupInfo groupInfo);
}
