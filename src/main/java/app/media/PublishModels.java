/*
 * Builds the publish-progress models the feed shows from an asynchronous publish task, and finds
 * the feed cell that belongs to a post. Every createProcessModel and createFeedModel overload
 * funnels into the five-argument createFeedModel. A missing status is filled with PROCESS and a
 * missing progress with 0. The process model holds the task itself beside the resulting FeedModel
 * wrapped in a PublishFeedModel.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.publisher.PublishFeedModel;
import com.taobao.homeai.publisher.PublishProcessModel;
import com.taobao.homeai.publisher.entity.FeedModel;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.publisher.enums.PublishStage;
import com.taobao.homeai.publisher.enums.PublishStatus;
import com.tmall.wireless.tangram3.structure.BaseCell;


public class PublishModels {

    public static PublishProcessModel createProcessModel(PublishScene scene, PublishHandler handler, PublishTask task) {
        return createProcessModel(scene, handler, task, 0.0F);
    }

    public static PublishProcessModel createProcessModel(PublishScene scene, PublishHandler handler, PublishTask task, float progress) {
        PublishProcessModel model = new PublishProcessModel();
        model.publishTask = task;
        FeedModel feedModel = createFeedModel(scene, handler, task, progress);
        model.feedModel = new PublishFeedModel(feedModel);
        return model;
    }

    /**
     * An int argument selects this overload and a float selects the next one. For example, passing
     * 1 sets status 1 with progress 0, while 1F sets progress 1 with PROCESS status.
     */
    public static FeedModel createFeedModel(PublishScene scene, PublishHandler handler, PublishTask task, int status) {
        return createFeedModel(scene, handler, task, status, 0.0F);
    }

    /**
     * With no status given, the task is treated as still in progress.
     */
    public static FeedModel createFeedModel(PublishScene scene, PublishHandler service, PublishTask task, float progress) {
        return createFeedModel(scene, service, task, PublishStatus.PROCESS.getStatus(), progress);
    }

    /**
     * task.getContent() must be a UgcPost, or the cast throws. The phase code comes from the task's
     * stage name as mapped by PublishStage.
     */
    public static FeedModel createFeedModel(PublishScene scene, PublishHandler service, PublishTask task, int status, float progress) {
        String phase = PublishStage.getStageByName(task.getStage().name()).code;
        // The task id doubles as the draft id stored in the feed model.
        String draftId = task.getTaskId();
        UgcPost post = (UgcPost) task.getContent();

        return new FeedModel
                .Builder(scene, service, draftId, post)
                .setProcess(progress)
                .setStatus(status)
                .setPhase(phase)
                .build();
    }

    // Finds the first cell whose extras match the post id or the local draft id
    public static BaseCell findCell(FeedsContainer cellContainer, String draftId, String postId) {
        BaseCell target = null;
        // With neither id there is nothing to compare. The loop would skip every cell anyway, so
        // this just returns early.
        if (TextUtils.isEmpty(postId) && TextUtils.isEmpty(draftId)) {
            return null;
        }
        if (cellContainer != null && cellContainer.getCells() != null && cellContainer.getCells().size() > 0) {
            for (BaseCell cell : cellContainer.getCells()) {
                // Null cells, and cells whose l is null, are passed over rather than failing the
                // search.
                if (null != cell && null != cell.l) {
                    // A cell matches when a non-empty postId equals its "postId" entry or a
                    // non-empty draftId equals its "localId" entry. For example, an empty postId
                    // with draftId "d1" matches only a cell whose localId is "d1".
                    if ((TextUtils.isEmpty(postId) || !postId.equals(cell.l.getString("postId")))
                            && (TextUtils.isEmpty(draftId) || !draftId.equals(cell.l.getString("localId")))) {
                        continue;
                    }
                    // The first match wins, and later cells with the same ids are never examined.
                    target = cell;
                    break;
                }
            }
        }
        return target;
    }


    /**
     * A missing "status" key counts as PROCESS, so only an explicit RETRY_FAILED value returns
     * true. data must be non-null.
     */
    public static boolean isRetryFailed(JSONObject data) {
        int status = PublishStatus.PROCESS.getStatus();
        if (data.containsKey("status")) {
            status = data.getInteger("status");
        }
        return status == PublishStatus.RETRY_FAILED.getStatus();
    }
}
