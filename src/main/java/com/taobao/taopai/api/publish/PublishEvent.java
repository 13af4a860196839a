package com.taobao.taopai.api.publish;

import java.util.List;

/**
 * A publish job as it stands: its files, its state (a JobState) and the first error among them.
 */
public interface PublishEvent {
    List<? extends PublishedFile> getItems();

    PublicationException getError();

    @JobState
    int getState();
}
