/*
 * Takes a list of messages for search migration and returns a list.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface MessageSearchMigrateOpenPointprovider {
    List<Message> migrate(List<Message> msgs);
}
