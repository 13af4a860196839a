/*
 * Identifies a publish task by id and lets it add extra tracking JSON.
 */
package app.media;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

public interface PublishTrack {

    String getTaskId();

    JSONObject appendData(@Nullable JSONObject data);
}
