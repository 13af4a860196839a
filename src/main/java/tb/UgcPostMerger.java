package tb;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;

/**
 * A card's data after its post was edited on this device: a copy of the card with the post's new
 * title and, for a video post, its local video and cover (played from the device until the upload
 * is done).
 */
public class UgcPostMerger {

    public static JSONObject merge(String localId, UgcPost post, JSONObject base) {
        JSONObject merged = base != null ? (JSONObject) base.clone() : new JSONObject();
        if (post == null) {
            return merged;
        }
        if (!TextUtils.isEmpty(localId)) {
            merged.put("localId", localId);
        }
        if (!TextUtils.isEmpty(post.getPostId())) {
            merged.put("postId", post.getPostId());
        }
        if (post.getTitle() != null) {
            merged.put("postTitle", post.getTitle());
        }
        UgcVideo video = post.getVideo();
        if (video != null) {
            String path = !TextUtils.isEmpty(video.compressPath) ? video.compressPath : video.localPath;
            if (!TextUtils.isEmpty(path)) {
                merged.put("videoUrl", path);
                merged.put("isLocalVideo", true);
            }
            if (!TextUtils.isEmpty(video.localCoverPath)) {
                merged.put("image", video.localCoverPath);
            }
        }
        return merged;
    }
}
