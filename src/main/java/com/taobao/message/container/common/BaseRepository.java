package com.taobao.message.container.common;

/**
 * A repository that holds objects by their class: one registered, one handed back.
 */
public interface BaseRepository {
    int registerRepository(Class clazz, Object object);

    <T> T getRepository(Class<T> clazz);
}
