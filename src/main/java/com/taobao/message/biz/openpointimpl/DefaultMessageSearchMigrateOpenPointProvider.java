/*
 * Converts messages into searchable form by running each batch through a
 * MessageSearchDataProcessor bound to the identifier and type given at construction. The
 * save-to-database provider uses the same processor class. When $ipChange is set, migrate hands
 * the call to its ipc$dispatch instead.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSearchMigrateOpenPointprovider;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public class DefaultMessageSearchMigrateOpenPointProvider implements MessageSearchMigrateOpenPointprovider {
    public static transient volatile IpChange $ipChange;
    private String identifier;
    private String type;
    private MessageSearchDataProcessor messageSearchDataProcessor;

    public DefaultMessageSearchMigrateOpenPointProvider(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
        // One processor is created per provider and reused across all migrate calls.
        messageSearchDataProcessor = new MessageSearchDataProcessor(identifier, type);
    }

    @Override
    public List<Message> migrate(List<Message> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("migrate.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        // The processor's result is returned directly. Unlike beforeSaveDB, this path records no
        // statistics and does no URL parsing.
        return messageSearchDataProcessor.process(list);
    }
}
