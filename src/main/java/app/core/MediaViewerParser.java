/*
 * Declares the contract for turning a JSON string into a MediaViewerModel.
 */
package app.core;

import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;

public interface MediaViewerParser {

    MediaViewerModel parse(String json);
}
