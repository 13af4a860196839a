package com.taobao.message.chat.component.messageflow.dp;

/**
 * Builds the chat's message providers; pageSize is how many messages one page lists (the same
 * size as the builder of mp_data_provider_ext).
 */
public class MessageDataProviderBuilder {

    public final static int pageSize = 14;
}
