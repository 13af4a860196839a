/*
 * Reacts to publisher callbacks for one feed page and one local feed id. On create, it refreshes
 * the page cell whose post matches a UgcPost task. For async edit tasks that belong to this local
 * id, it shows upload progress in the page title and reloads the post on success. On a fatal
 * failure or a cancel, it deletes the local item from the page. isOwnFeed decides ownership by
 * comparing the feed model's local id with the id given at construction. Every method hands off to
 * $ipChange.ipc$dispatch when it holds an IpChange.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.publisher.PublishFeedModel;
import com.taobao.homeai.publisher.PublishProcessListener;
import com.taobao.homeai.publisher.PublishProcessModel;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.taobao.homeai.custom.videougc.fragment.VideoUgcFeedsFragment;

public class UgcPublishListener implements PublishProcessListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Either field may be null. The handlers check feedPage before touching the page, and a null
     * or empty localFeedId makes isOwnFeed return false for every model.
     */
    private VideoUgcFeedsFragment feedPage;
    private String localFeedId;

    public UgcPublishListener(VideoUgcFeedsFragment feedPage, String localFeedId) {
        this.feedPage = feedPage;
        this.localFeedId = localFeedId;
    }

    @Override // com.taobao.homeai.publisher.PublishProcessListener
    public void onCreate(PublishProcessModel publishProcessModel) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            Log.e("VideoUgcPublishListener", "onCreate");
            // Only UgcPostPublishTask tasks get past this check. This handler does not call
            // isOwnFeed, so a matching post on the page is updated whatever its local id.
            if (!isUgcPostTask(publishProcessModel.publishTask)) {
                return;
            }
            UgcPost feed = (UgcPost) publishProcessModel.publishTask.getPublishData();
            if (feed == null || this.feedPage == null) {
                return;
            }
            // Looks up the cell by the post id of the published data; if the post is not on the
            // page, nothing changes.
            BaseCell cell = this.feedPage.getCellByPost(feed.getPostId());
            if (cell != null) {
                // The cell's l field is replaced with the feed model's JSON and given asyn_edit
                // set to true before updateCell is called.
                cell.l = publishProcessModel.feedModel.toFeedJSON();
                cell.l.put("asyn_edit", "true");
                if (this.feedPage != null) {
                    this.feedPage.updateCell(cell);
                }
            }
        } else {
            $ipChange.ipc$dispatch("onCreate.(Lcom/taobao/homeai/publisher/PublishProcessModel;)V", new Object[]{this, publishProcessModel});
        }
    }

    @Override // com.taobao.homeai.publisher.PublishProcessListener
    public void onPublishProgress(PublishProcessModel publishProcessModel, float f) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // A null model is ignored. Other progress events act only for async edit tasks whose
            // feed passes isOwnFeed.
            if (publishProcessModel == null) {
                return;
            }
            if (isAsyncEditTask(publishProcessModel.publishTask) && isOwnFeed(publishProcessModel.feedModel)) {
                // The title is the upload label followed by the feed model's process value and a
                // percent sign; for example, a value of 40 gives 上传中 40%.
                String strTitle = String.format("上传中 %s%s", publishProcessModel.feedModel.getIHomeProcess(), "%");
                if (this.feedPage != null) {
                    this.feedPage.setTitle(strTitle);
                    return;
                }
                return;
            }
            return;
        }
        $ipChange.ipc$dispatch("onPublishProgress.(Lcom/taobao/homeai/publisher/PublishProcessModel;F)V", new Object[]{this, publishProcessModel, new Float(f)});
    }

    @Override // com.taobao.homeai.publisher.PublishProcessListener
    public void onPublishSuccess(PublishProcessModel publishProcessModel) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (publishProcessModel != null && publishProcessModel.feedModel != null) {
                // Reloads using the post id from the feed model; an empty id skips the reload.
                if (isAsyncEditTask(publishProcessModel.publishTask) && isOwnFeed(publishProcessModel.feedModel)) {
                    String postId = publishProcessModel.feedModel.getPostId();
                    if (!(this.feedPage == null || TextUtils.isEmpty(postId))) {
                        this.feedPage.reloadPost(postId);
                    }
                }
            }
        } else {
            $ipChange.ipc$dispatch("onPublishSuccess.(Lcom/taobao/homeai/publisher/PublishProcessModel;)V", new Object[]{this, publishProcessModel});
        }
    }

    @Override // com.taobao.homeai.publisher.PublishProcessListener
    public void onPublishFailed(PublishProcessModel publishProcessModel, PublishError publishErrorBase) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            Log.e("VideoUgcPublishListener", "onPublishFailed");
            // Non-fatal errors return here and leave the page as it is.
            if (!publishErrorBase.isFatalError()) {
                return;
            }
            // Only an async edit task for this listener's own feed is removed, by its local id.
            if (isAsyncEditTask(publishProcessModel.publishTask)) {
                if (!(this.feedPage == null || !isOwnFeed(publishProcessModel.feedModel) || this.feedPage == null)) {
                    this.feedPage.onDeleteItem(publishProcessModel.feedModel.getLocalId());
                }
            }
        } else {
            $ipChange.ipc$dispatch("onPublishFailed.(Lcom/taobao/homeai/publisher/PublishProcessModel;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{this, publishProcessModel, publishErrorBase});
        }
    }

    @Override // com.taobao.homeai.publisher.PublishProcessListener
    public void onRetry(PublishProcessModel publishProcessModel) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // Retry only logs; the page keeps its current item and title.
            Log.e("VideoUgcPublishListener", "onRetry");
        } else {
            $ipChange.ipc$dispatch("onRetry.(Lcom/taobao/homeai/publisher/PublishProcessModel;)V", new Object[]{this, publishProcessModel});
        }
    }

    @Override // com.taobao.homeai.publisher.PublishProcessListener
    public void onCancel(PublishProcessModel publishProcessModel) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            Log.e("VideoUgcPublishListener", "onCancel");
            // Cancel removes the item the same way a fatal failure does.
            if (isAsyncEditTask(publishProcessModel.publishTask)) {
                if (!(this.feedPage == null || !isOwnFeed(publishProcessModel.feedModel) || this.feedPage == null)) {
                    this.feedPage.onDeleteItem(publishProcessModel.feedModel.getLocalId());
                }
            }
        } else {
            $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/homeai/publisher/PublishProcessModel;)V", new Object[]{this, publishProcessModel});
        }
    }

    private boolean isAsyncEditTask(PublishTask task) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // isAsyncEditTask and isUgcPostTask are plain instanceof checks, so a null task gives
            // false.
            return task instanceof AsyncEditPublishTask;
        }
        return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)Z", new Object[]{this, task})).booleanValue();
    }

    private boolean isUgcPostTask(PublishTask task) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            return task instanceof UgcPostPublishTask;
        }
        return ((Boolean) $ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)Z", new Object[]{this, task})).booleanValue();
    }

    private boolean isOwnFeed(PublishFeedModel feedModel) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // A null model or an empty local id gives false; otherwise the ids must be equal, so
            // local id abc matches only a model whose getLocalId returns abc.
            return feedModel != null && !TextUtils.isEmpty(this.localFeedId) && this.localFeedId.equals(feedModel.getLocalId());
        }
        return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/PublishFeedModel;)Z", new Object[]{this, feedModel})).booleanValue();
    }
}
