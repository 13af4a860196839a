/*
 * Adapter that DrawableFetcher.fetch registers as the failure listener; it casts each event to
 * ErrorEvent2 and forwards it to its owner's onFailure.
 */
package app.media;

import tb.ImageEvent;

public class FailureListener2 implements ResultListener<ImageEvent> {
    private final DrawableFetcher owner;

    public FailureListener2(DrawableFetcher owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        return owner.onFailure((ErrorEvent2) event);
    }
}
