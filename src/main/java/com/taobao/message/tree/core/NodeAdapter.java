/*
 * Declares a per-node adapter contract: reading a node's data map, creating its object, building
 * an object from a key and a data map, and running a custom task as an RxJava Observable.
 */
package com.taobao.message.tree.core;

import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.Task;

import io.reactivex.Observable;

import java.util.Map;

public interface NodeAdapter {

    Map<String, Object> getData(ContentNode node);

    Object createObject(ContentNode node);

    Object build(String key, Map<String, Object> data);

    <T> Observable<T> customTask(Task task);
}
