// Stand-in for com.taobao.android.detail.core.event.video.VideoEventHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Tells the detail page's video players of a change on the page's event bus (a null state: the page is covered, by the SKU panel...).
package com.taobao.android.detail.core.event.video;

import android.content.Context;

import com.taobao.android.trade.event.EventCenter;

import app.media.BaseEvent;

/** Tells the detail page's video players of a change on the page's event bus (a null state: the page is covered, by the SKU panel...). */
public class VideoEventHelper {

    public static void postVideoEvent(Context context, Object state) {
        EventCenter.post(context, new VideoEvent(state));
    }

    /** The event the page's players hear, with the state they are told of. */
    public static class VideoEvent extends BaseEvent {
        public final Object state;

        public VideoEvent(Object state) {
            this.state = state;
        }

        @Override
        public Object getParam() {
            return state;
        }
    }
}
