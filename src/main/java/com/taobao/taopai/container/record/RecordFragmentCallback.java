package com.taobao.taopai.container.record;

/**
 * The recording screen's side of its containers: a container asks it to act ("record_action_..."
 * with the action's value), as SocialRecordVideoActivityV2's action callback answers.
 */
public interface RecordFragmentCallback {
    void onAction(String action, Object value);
}
