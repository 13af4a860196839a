/*
 * Fallback handler that returns an empty description and keeps every other base default.
 */
package app.media;

import com.taobao.android.publisher.base.data.UgcPost;

public class DefaultPublishHandler extends PublishHandler {

    @Override
    public String buildDescription(UgcPost post, String draftId) {
        return "";
    }
}
