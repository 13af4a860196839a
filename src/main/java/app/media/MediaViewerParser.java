/*
 * Declares one method that turns a JSON string into a MediaViewerModel.
 */
package app.media;

import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;

public interface MediaViewerParser {
    MediaViewerModel parse(String json);
}
