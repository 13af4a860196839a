/*
 * Static factory for sync models. One overload parses JSON text into any BaseSyncModel subclass.
 * The other builds a CommandSyncModel whose body maps each requested type to Long.MAX_VALUE.
 * Neither keeps state beyond the $ipChange hook.
 */
package com.taobao.message.sync_sdk.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.network.syncdata.SyncDataRequest;
import com.taobao.message.sync_sdk.sdk.model.body.CommandSyncMsgBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * sync创建model的工厂类
 */
public class SyncModelCreator {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "SyncModelCreator";

    /**
     * The type parameter is bounded by the raw BaseSyncModel, so any subclass class object is
     * accepted; fastjson maps the JSON onto it.
     */
    public static <T extends BaseSyncModel> T create(String data, Class<T> syncClass) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch(
                    "create.(Ljava/lang/String;Ljava/lang/Class;)Lcom/taobao/message/sync_sdk/sdk/model/BaseSyncModel;",
                    new Object[]{data, syncClass});
        }
        // Null or empty text returns null without calling the parser.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        T sync = null;
        try {
            sync = JSON.parseObject(data, syncClass);
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            }
            MessageLog.e(TAG, e);
        }
        return sync;
    }

    /**
     * 创建command sync，typeAndIdMap中每个type对应的syncId为Long.MAX_VALUE
     *
     * @param types sync的type集合
     */
    public static CommandSyncModel create(Set<String> types) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CommandSyncModel) ipChange.ipc$dispatch("create.(Ljava/util/Set;)Lcom/taobao/message/sync_sdk/sdk/model/CommandSyncModel;", new Object[]{types});
        }
        CommandSyncMsgBody body = new CommandSyncMsgBody();
        // version, serializeType and syncMsgType are all 1, and source is
        // SyncDataRequest.SOURCE_VALUE_ACTIVE. The body is filled after the model is built, which
        // works because the model holds the same body reference.
        CommandSyncModel model = new CommandSyncModel(1, 1, 1, body, SyncDataRequest.SOURCE_VALUE_ACTIVE);
        Map<String, Long> map = new HashMap<String, Long>();
        // A null or empty set still yields a model with an empty, non-null map. For example, types
        // {"a","b"} gives {a=9223372036854775807, b=9223372036854775807}.
        if (!CollectionUtil.isEmpty(types)) {
            for (String type : types) {
                map.put(type, Long.MAX_VALUE);
            }
        }
        body.setTypeAndIdMap(map);
        return model;
    }
}
