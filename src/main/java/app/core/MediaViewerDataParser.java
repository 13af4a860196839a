/*
 * Resolves named values for the photo browser template from a MediaViewerModel. evaluate finds a
 * known key in the path list, reads the value from the current post or current image chosen by the
 * model's indexes, and returns it. Any data that isn't a MediaViewerModel, an unmatched key or a
 * failure while reading yields an empty string.
 */
package app.core;

import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.imageviewer.data.MediaModel;

import java.util.List;

public class MediaViewerDataParser extends app.media.BaseEvaluator {
	public static final String DATA_PARSER_DATA_PARSER = "ihomePhotoBrowserDataParser";

	@Override
	public Object resolveValue(String parent, String key, Object data, Object previousValue) {
		return super.resolveValue(parent, key, data, previousValue);
	}

	@Override
	public Object evaluate(List paths, app.media.EvalContext data) {
		try {
			if (data.getValue() instanceof MediaViewerModel) {
				MediaViewerModel viewerModel = (MediaViewerModel) data.getValue();
				// Both lookups use the model's indexes, so an out-of-range index throws and is
				// caught below, which turns it into the empty-string result.
				MediaPostModel currentPost = viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex());
				MediaModel currentMedia = currentPost.getMediaList().get(viewerModel.getCurrentImageIndex());
				// Keys are checked in order, so a path list holding several keys gets only the
				// first match. showMoreBtn returns the login flag as the text "true" or "false",
				// while hasPostUrl returns a Boolean.
				if (paths != null && paths.contains("showMoreBtn")) {
					return String.valueOf(viewerModel.isCurrentLoginUser());
				} else if (paths != null && paths.contains("hasPostUrl")) {
					return currentMedia.getExt() != null && currentMedia.getExt().containsKey("postUrl");
				} else if (paths != null && paths.contains("isCollected")) {
					return currentPost.getExt().get("collect");
				} else if (paths != null && paths.contains("itemCount")) {
					// A missing itemCount is concatenated into the text "null" before formatting.
					return buildItemCountText(paths, currentPost.getExt().get("itemCount") + "");
				} else if (paths != null && paths.contains("itemActionUrl")) {
					return currentPost.getExt().get("itemActionUrl");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Puts positions 1 and 2 of the path list before and after the count, and both are cast to
	 * String. For example, ["itemCount", "(", " items)"] with a count of 3 gives "(3 items)",
	 * while ["itemCount"] alone returns "3".
	 */
	private String buildItemCountText(List paths, String itemCount) {
		if (paths instanceof List && paths.size() > 1) {
			String prefix = (String) paths.get(1);
			String postfix = paths.size() > 2 ? (String) paths.get(2) : "";
			return prefix + itemCount + postfix;
		}
		return itemCount;
	}
}
