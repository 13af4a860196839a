package com.taobao.taopai.business.common;

import java.io.Serializable;

/**
 * Hands out the objects a screen shares with its fragments and dialogs (its session, editor model,
 * business component...), looked up by type; the key says where to look.
 */
public interface ObjectLocator<K> extends Serializable {

    <T> T locate(K key, Class<T> type);
}
