package app.media;

import android.util.Log;

/**
 * The event bus of one feed's data manager: the events its templates post.
 */
public class EventBus2 {
    public void post(Object event) {
        Log.d("EventBus2", "post " + event);
    }
}
