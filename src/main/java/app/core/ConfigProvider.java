package app.core;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.Set;

/**
 * 提供PopLayer的配置数据的接口
 */
public interface ConfigProvider<ConfigTypeItem extends BaseConfigItem> {


    /**
     * 通过配置的id获取配置对象
     */
    public ConfigTypeItem getItem(final String reqId);

    /**
     * 加载配置数据
     */
    public void loadItems(
            final int reqId,
            final String data,
            final Set<String> totalFlags);
}
