/*
 * Supplies values for the photo browser's bindings. evaluate reads the MediaViewerModel from the
 * EvalContext, finds the current post and image by their indexes, and returns a value chosen by a
 * keyword in the argument list. resolveValue defers to BaseEvaluator. Each method forwards to
 * ipc$dispatch when the static $ipChange hook is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.imageviewer.data.MediaModel;

import java.util.List;

public class PhotoBrowserDataParser extends BaseEvaluator {
    public static transient volatile IpChange $ipChange;
    public static final String DATA_PARSER_DATA_PARSER = "ihomePhotoBrowserDataParser";


    @Override
    public Object resolveValue(String name, String args, Object model, Object viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return super.resolveValue(name, args, model, viewModel);
        }
        return ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, name, args, model, viewModel});
    }

    @Override
    public Object evaluate(List list, EvalContext evalContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                if (evalContext.getValue() instanceof MediaViewerModel) {
                    MediaViewerModel commentsModel = (MediaViewerModel) evalContext.getValue();
                    // The post and image are resolved before any keyword is checked, so an
                    // out-of-range index throws, is caught below, and yields an empty string.
                    MediaPostModel currentPost = commentsModel.getContent().getPosts().get(commentsModel.getCurrentPostIndex());
                    MediaModel item = currentPost.getMediaList().get(commentsModel.getCurrentImageIndex());
                    boolean z = true;
                    // The first keyword present wins. showMoreBtn returns the login check as the
                    // string "true" or "false", while hasPostUrl returns a Boolean.
                    if (list != null && list.contains("showMoreBtn")) {
                        return String.valueOf(commentsModel.isCurrentLoginUser());
                    }
                    if (list != null && list.contains("hasPostUrl")) {
                        // hasPostUrl is true only when the image's ext map exists and has a
                        // postUrl key, even if that key's value is null.
                        if (item.getExt() == null || !item.getExt().containsKey("postUrl")) {
                            z = false;
                        }
                        return Boolean.valueOf(z);
                    } else if (list != null && list.contains("isCollected")) {
                        return currentPost.getExt().get("collect");
                    } else {
                        if (list != null && list.contains("itemCount")) {
                            // A missing itemCount is concatenated as "null". For example,
                            // ["itemCount", "(", " items)"] with a count of 3 gives "(3 items)".
                            return buildLabel(list, "" + currentPost.getExt().get("itemCount"));
                        }
                        if (list != null && list.contains("itemActionUrl")) {
                            return currentPost.getExt().get("itemActionUrl");
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reached when the value is not a MediaViewerModel, no keyword matches, or an
            // exception was caught.
            return "";
        }
        return ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/cfq;)Ljava/lang/Object;", new Object[]{this, list, evalContext});
    }

    private String buildLabel(List list, String cnt) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Wraps cnt with list element 1 as prefix and element 2, if present, as suffix. A null
            // or one-element list returns cnt alone, and ["itemCount", "x"] with "5" gives "x5".
            return (!(list instanceof List) || list.size() <= 1) ? cnt : ((String) list.get(1)) + cnt + (list.size() > 2 ? (String) list.get(2) : "");
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, list, cnt});
    }
}
