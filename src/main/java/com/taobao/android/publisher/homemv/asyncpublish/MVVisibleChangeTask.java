/*
 * Flips the visibility of an already published home video as a one-step publish task. buildSteps
 * queues a single VisibleChangeStep. When that step runs, it reads the video id and current
 * visibility from the publish data, picks the opposite value and blocks on changeVisibility, which
 * drives a lazily created HomeMvPublishPresenter and turns its callback into a Single. On success
 * the new visibility is written back into the publish data; on a failed result or an exception the
 * task reports a fixed error code and message. In every method, a non-null $ipChange takes the
 * call instead of the body.
 */
package com.taobao.android.publisher.homemv.asyncpublish;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.PublishStep;
import com.taobao.android.publisher.homemv.generator.HomeMvPublishPresenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVModifyData;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class MVVisibleChangeTask extends APublishTask<MVModifyData> {
    /**
     * Passed to reportFailure whenever the step fails, whether the presenter reported failure or
     * an exception was thrown.
     */
    public static final String ERROR_CODE_PUBLISH = "publish_error_visible_change";
    public static final String ERROR_MSG_CHANGE_VISIBLE = "视频修改失败";
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "MVVisibleChangeTask";
    /**
     * Created on the first changeVisibility subscription and reused afterwards; each subscription
     * sets its callback again before publishing.
     */
    private HomeMvPublishPresenter generator;

    public MVVisibleChangeTask(MVModifyData publishData) {
        super(publishData);
    }

    @Override
    public void buildSteps() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        addStep(new VisibleChangeStep());
    }

    @Override
    public String getTaskType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return "home_mv_publish";
    }

    /**
     * Returns a cold Single: nothing is sent until it is subscribed, and each subscription calls
     * publish() again. Both presenter callbacks end in emitter.onSuccess, so a failed change
     * arrives as a failure result rather than an error. blockingGet therefore returns for it
     * instead of throwing. The visible argument becomes the presenter's mode.
     */
    public Single<VisibleChangeResult> changeVisibility(final String videoId, final int visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Single) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Lio/reactivex/ag;", new Object[]{this, videoId, new Integer(visible)});
        }
        return Single.create(new SingleOnSubscribe<VisibleChangeResult>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(final SingleEmitter<VisibleChangeResult> emitter) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/ai;)V", new Object[]{this, emitter});
                    return;
                }
                if (MVVisibleChangeTask.this.generator == null) {
                    MVVisibleChangeTask.this.generator = new HomeMvPublishPresenter();
                }
                MVVisibleChangeTask.this.generator.setCallback(new HomeMvPublishPresenter.PublishCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(String param, int progress, PublishStep step) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILcom/taobao/android/publisher/homemv/PublishStep;)V", new Object[]{this, param, new Integer(progress), step});
                            return;
                        }
                        // The data is a fixed message; the presenter's param, progress and step
                        // are ignored.
                        emitter.onSuccess(VisibleChangeResult.success("change visible success"));
                    }

                    @Override
                    public void onFailure(String param, int progress, PublishStep step) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("b.(Ljava/lang/String;ILcom/taobao/android/publisher/homemv/PublishStep;)V", new Object[]{this, param, new Integer(progress), step});
                            return;
                        }
                        // The presenter's param becomes the error code of the failure result.
                        emitter.onSuccess(VisibleChangeResult.failure(param, "change visible failed"));
                    }
                });
                // The callback is already set before publish() is called, so a report made during
                // publish() still reaches this emitter.
                MVVisibleChangeTask.this.generator.setExistingVideoId(videoId);
                MVVisibleChangeTask.this.generator.setMode(visible);
                MVVisibleChangeTask.this.generator.publish();
            }
        });
    }

    /**
     * Inner (non-static) so it can read the enclosing task's publish data and report failures
     * through it.
     */
    public class VisibleChangeStep extends Step {
        public static transient volatile IpChange $ipChange;

        public VisibleChangeStep() {
            super();
        }

        /**
         * Blocks the calling thread until the presenter answers and returns true only for a
         * successful change. Example: mVisible 1 sends 0, and after success mVisible becomes 0.
         */
        @Override
        public boolean execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
            }
            try {
                int visible;
                String videoId = MVVisibleChangeTask.this.getPublishData().mVideoId;
                // Toggle: visible (1) becomes hidden (0), anything else becomes visible
                if (MVVisibleChangeTask.this.getPublishData().mVisible == 1) {
                    visible = 0;
                } else {
                    visible = 1;
                }
                if (MVVisibleChangeTask.this.changeVisibility(videoId, visible).blockingGet().isSuccess()) {
                    // Stored only after success, so a failed change leaves the recorded visibility
                    // unchanged.
                    MVVisibleChangeTask.this.getPublishData().mVisible = visible;
                    return true;
                }
            } catch (Throwable e) {
                // Exceptions from the Single or the presenter are printed and then fall through to
                // the same failure report as a failed result.
                e.printStackTrace();
            }
            MVVisibleChangeTask.this.reportFailure(ERROR_CODE_PUBLISH, ERROR_MSG_CHANGE_VISIBLE, true);
            return false;
        }
    }
}
