/*
 * Serializable pair of a feed wrapper and its publish task, handed to each publish listener
 * callback.
 */
package com.taobao.homeai.publisher;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

import java.io.Serializable;

public class PublishProcessModel implements Serializable {
    public PublishFeedModel feedModel;
    public PublishTask publishTask;
}
