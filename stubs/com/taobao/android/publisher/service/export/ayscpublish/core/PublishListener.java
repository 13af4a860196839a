// Stand-in for the publisher SDK's publish listener (com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener): the task listener under the name the pages use.
package com.taobao.android.publisher.service.export.ayscpublish.core;

public interface PublishListener extends PublishTaskListener {
}
