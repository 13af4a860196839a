/*
 * Callback a store uses to parse each fetched JSON string into an item and report reloads.
 */
package app.media;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.Set;

/**
 * 配置变更的监听
 */
public interface ConfigListener<ConfigTypeItem extends BaseConfigItem> {
    void onConfigChanged(int updateType, String configVersion, Set<String> curIds);

    ConfigTypeItem parseItem(String json);
}
