// Stand-in for the publisher SDK's async publish stages (com.taobao.android.publisher.service.export.ayscpublish.core.PublishStage): the step a publish task is at.
package com.taobao.android.publisher.service.export.ayscpublish.core;

public enum PublishStage {
    DEFAULT,
    COPY,
    TRANSCODE,
    UPLOAD,
    MTOP
}
