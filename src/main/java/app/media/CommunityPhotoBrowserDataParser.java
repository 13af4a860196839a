/*
 * Supplies display values for a media viewer template by reading the post currently shown in a
 * MediaViewerModel. evaluate finds the current post through the model's current post index. It
 * then returns one value chosen by the first key that paramValue contains. An unmatched key, a
 * context value that is not the model, or any thrown exception all give an empty string.
 * resolveValue and ipc$super only forward to the base evaluator, and ipc$super is the entry an
 * installed $ipChange handler uses to reach that superclass method.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerContentModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;

import java.util.List;

public class CommunityPhotoBrowserDataParser extends BaseEvaluator {
    public static transient volatile IpChange $ipChange = null;
    public static final String DATA_PARSER_DATA_PARSER = "communityPhotoBrowserDataParser";

    @Override
    public Object resolveValue(String paramName, String dataType, Object valueObj, Object originObj) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.resolveValue(paramName, dataType, valueObj, originObj) : ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, paramName, dataType, valueObj, originObj});
    }

    @Override
    public Object evaluate(List paramValue, EvalContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/cfq;)Ljava/lang/Object;", new Object[]{this, paramValue, context});
        }
        try {
            // Any other kind of context value skips every lookup and falls through to the
            // empty-string return.
            if (context.getValue() instanceof MediaViewerModel) {
                MediaViewerModel media = (MediaViewerModel) context.getValue();
                MediaViewerContentModel contentModel = media.getContent();
                // The current post index must lie within the post list; an out-of-range index
                // throws, is caught below, and the method returns "".
                MediaPostModel bcModel = contentModel.getPosts().get(media.getCurrentPostIndex());
                // Keys are tested in a fixed order and the first one found in paramValue wins, so
                // a list holding both "postTitle" and "content" returns the title.
                if (paramValue != null && paramValue.contains("postTitle")) {
                    return bcModel.getPostTitle();
                }
                if (paramValue != null && paramValue.contains("emotionUrl")) {
                    // Read from the post's ext data under the same key name.
                    return bcModel.getExt().get("emotionUrl");
                }
                if (paramValue != null && paramValue.contains("content")) {
                    return bcModel.getPostContent();
                }
                if (paramValue != null && paramValue.contains("indexTitle")) {
                    // The denominator is the larger of the declared total and the number of loaded
                    // media items, and the numerator is the zero-based current image index plus
                    // one. For example, index 2 with total 10 and 4 loaded items gives "3/10", and
                    // total 0 with 4 items gives "3/4".
                    int totalObj = bcModel.getTotalNum();
                    int mediaListSize = bcModel.getMediaList().size();
                    if (totalObj >= mediaListSize) {
                        mediaListSize = totalObj;
                    }
                    return String.format("%d/%d", Integer.valueOf(media.getCurrentImageIndex() + 1), Integer.valueOf(mediaListSize));
                } else if (paramValue != null && paramValue.contains("voteTextColor")) {
                    // The vote text colour follows the post's like flag and is returned as the
                    // string form of either the selected or the normal configured colour.
                    if (bcModel.isLike()) {
                        return String.valueOf(contentModel.getVoteSelectedTextColor());
                    }
                    return String.valueOf(contentModel.getVoteNormalTextColor());
                } else if (paramValue != null && paramValue.contains("postId")) {
                    return bcModel.getPostId();
                } else {
                    if (paramValue != null && paramValue.contains("isVoted")) {
                        return String.valueOf(bcModel.isLike());
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure here, such as null content or a null post, is logged and ends in the
            // empty-string result.
            e.printStackTrace();
        }
        return "";
    }

    public static Object ipc$super(CommunityPhotoBrowserDataParser parser, String methodKey, Object... args) throws InstantReloadException {
        // Only one method key is supported, and it is matched by its hash code. Any other key
        // throws InstantReloadException with the key and its hash.
        if (methodKey.hashCode() != 739730814) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "tb/bmx"));
        }
        return parser.super$resolveValue((String) args[0], (String) args[1], args[2], args[3]);
    }

    private Object super$resolveValue(String paramName, String dataType, Object valueObj, Object originObj) {
        return super.resolveValue(paramName, dataType, valueObj, originObj);
    }
}
