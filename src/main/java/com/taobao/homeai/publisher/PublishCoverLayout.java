/*
 * Shows publish progress as an overlay on an item's cover. Each JSON result first records the
 * bar's progress and clears the overlay, then either shows a failure tip with a retry icon or
 * redraws the bar and tip text. At 100% the overlay is cleared again after a 300 ms delay posted
 * on the handler. During copy and transcode phases the whole cover becomes clickable and routes
 * taps to AsyncPublishEventHandler.
 */
package com.taobao.homeai.publisher;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.publisher.enums.PublishStage;

import app.media.LogUtil2;
import app.media.PublishModels;
import app.core.PublishTaskManager;

/**
 * 发布进度封面 View
 *
 */
public class PublishCoverLayout extends FrameLayout {

    private static final String TAG = "PublishCoverLayout";
    private static final int FULL_PROCESS_CHANGE_DELAY_TIME = 300;
    private ProgressBar mProgressBar;
    private TextView mPublishTipTv;
    private FrameLayout mPublishContainer;
    private ImageView mPublishRefresh;

    /**
     * Created with the constructing thread's looper, so the delayed reset runs on that thread.
     */
    private Handler handler = new Handler();

    /** Bar progress as it stood before the current result cleared the cover. */
    private int mLastProgress;

    public PublishCoverLayout(Context context) {
        this(context, null);
    }

    public PublishCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent and then added, so the XML root's own layout attributes are not
        // applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_publish_cover, null);
        addView(rootView);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.publish_process_bar);
        mPublishTipTv = (TextView) rootView.findViewById(R.id.tv_publish_tip);
        mPublishRefresh = (ImageView) rootView.findViewById(R.id.iv_publish_refresh);
        mPublishContainer = (FrameLayout) rootView.findViewById(R.id.ft_publish_container);
    }


    /**
     * 更新数据
     * @param result
     * @return
     */
    public double updateProgressWithResult(JSONObject result){
        // Must be read before resetViewState zeroes the bar; updateProgress uses it to decide
        // whether a process of exactly 1 is drawn.
        mLastProgress = mProgressBar.getProgress();
        resetViewState();
        String phase = result.containsKey("phase") ? result.getString("phase") : "";
        // Missing keys default to an empty phase and a process of 0.
        double process = result.containsKey("process") ? result.getDouble("process") : 0;
        String localId = result.containsKey("localId") ? result.getString("localId") : "";
        // Without a localId the overlay stays cleared and only the process is returned.
        if(TextUtils.isEmpty(localId)){
            return process;
        }
        if(PublishModels.isRetryFailed(result)){
            setErrorState(localId);
        }else if(process!=0){
            updateProgress(result, phase, process);
        }
        return process;
    }

    public void updateProgress(JSONObject result){
        updateProgressWithResult(result);
    }
    private void updateProgress(final JSONObject object,String phase, double process) {
        LogUtil2.logInfo(TAG, "updateProgress, phase:" + phase + "  process:" + process);

        // Truncates, so 0.999 gives 99 and 0.005 gives 0, which is then not drawn.
        int percent = (int) (process * 100);
        String tip = getContext().getString(R.string.ihome_publish_process, String.valueOf(percent));
        PublishStage stage = PublishStage.getStageByCode(phase);
        if(stage == PublishStage.COPY || stage == PublishStage.TRANSCODE){
            tip = getContext().getString(R.string.ihome_publish_pre_load, String.valueOf(percent));
            // The listener captures this result's JSON, so a tap checks its postId and asyncToast.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AsyncPublishEventHandler.onIntercept(object,v.getContext());
                }
            });
        }else{
            setOnClickListener(null);
            // setOnClickListener makes the view clickable even when given null, so clickability is
            // turned off explicitly afterwards.
            setClickable(false);
        }

        // A zero percent is never drawn. A process of exactly 1 is drawn only if the bar
        // showed progress before this result.
        if(percent!=0 && (mLastProgress!=0 || process!=1)){
            // Example: after 0.5 was shown, a result of 1.0 draws 100% and schedules the reset; a
            // 1.0 arriving when the bar was at 0 draws nothing.
            updataProgressUi(percent,tip);

            //100%时等待0.3s后重置
            if (percent == 100) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetViewState();
                    }
                }, FULL_PROCESS_CHANGE_DELAY_TIME);
            }
        }
    }

    private void updataProgressUi(int percent,String tip){
        // Hides a retry icon left over from a failure state before showing progress.
        if(mPublishRefresh.getVisibility()==VISIBLE){
            mPublishRefresh.setVisibility(GONE);
        }
        if(mPublishContainer.getVisibility()==GONE){
            mPublishContainer.setVisibility(VISIBLE);
        }
        mProgressBar.setVisibility(VISIBLE);
        mProgressBar.setProgress(percent);
        mPublishTipTv.setText(tip);
    }

    /**
     * Tapping the retry icon clears the overlay first, then asks PublishTaskManager to retry the
     * task with this local id.
     */
    public void setErrorState(final String localId) {
        resetViewState();
        mPublishTipTv.setText(getContext().getString(R.string.ihome_publish_fail_tip));
        mPublishRefresh.setVisibility(View.VISIBLE);
        mPublishRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetViewState();
                PublishTaskManager.getInstance().retryTask(localId);
            }
        });
    }

    /**
     * Hides the bar, retry icon and container and empties the tip; runs at the start of each
     * update, on retry and after 100%.
     */
    public void resetViewState() {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
        mPublishRefresh.setVisibility(View.GONE);
        mPublishTipTv.setText("");
        mPublishContainer.setVisibility(GONE);
    }
}
