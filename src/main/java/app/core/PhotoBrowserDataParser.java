/*
 * Evaluator that reads one field of the current post in a MediaViewerModel, chosen by which key
 * name the argument list contains. Values that are not such a model, lists with no known key, and
 * any thrown error all give an empty string.
 */
package app.core;

import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerContentModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;

import java.util.List;

public class PhotoBrowserDataParser extends app.media.BaseEvaluator{

    public static final String DATA_PARSER_DATA_PARSER = "communityPhotoBrowserDataParser";

    @Override
    public Object resolveValue(String arg0, String arg1, Object object, Object arg3) {
        return super.resolveValue(arg0, arg1, object, arg3);
    }

    @Override
    public Object evaluate(List list, app.media.EvalContext dynamicParams) {
        Object result = "";
        try {
            if (dynamicParams.getValue() instanceof MediaViewerModel) {
                MediaViewerModel model = (MediaViewerModel) dynamicParams.getValue();
                MediaViewerContentModel content = model.getContent();
                // The post is picked by the model's current post index. An index out of range
                // throws, the catch handles it, and the empty-string result is returned.
                MediaPostModel post = content.getPosts().get(model.getCurrentPostIndex());

                // Keys are tested in this fixed order, so a list holding several keys gets only
                // the first match; for example, postTitle wins over content.
                if (list != null && list.contains("postTitle")) {
                    result = post.getPostTitle();
                } else if (list != null && list.contains("emotionUrl")) {
                    result = post.getExt().get("emotionUrl");
                } else if (list != null && list.contains("content")) {
                    result = post.getPostContent();
                } else if (list != null && list.contains("indexTitle")) {
                    int count = post.getTotalNum();
                    int size = post.getMediaList().size();
                    // The denominator is the larger of the declared total and the media list size,
                    // and the numerator is one-based. For example, image index 2 with a total of 3
                    // and 5 media gives "3/5".
                    if (count < size  ) {
                      count = size;
                    }
                    result = String.format("%d/%d",model.getCurrentImageIndex()+1,count);
                } else if (list != null && list.contains("voteTextColor")) {
                    if(post.isLike()){
                        result = String.valueOf(content.getVoteSelectedTextColor());
                    }else{
                        result = String.valueOf(content.getVoteNormalTextColor());
                    }
                } else if (list != null && list.contains("postId")) {
                    result = post.getPostId();
                } else if (list != null && list.contains("isVoted")) {
                    result = String.valueOf(post.isLike());
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return result;

    }




}
