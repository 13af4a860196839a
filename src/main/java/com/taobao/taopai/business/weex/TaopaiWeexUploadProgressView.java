/*
 * Weex component that shows upload progress for the single task named by its taskKey prop. At
 * construction it registers with the hosting context as an UploadProgressListener. progress
 * filters the host's TaskModel events down to this task, and update renders the percent text, the
 * bar and either the uploading or the retry panel. Status 3, and reaching 100 percent in any other
 * non-failed status, are reported to the JS callback stored by uploadCallBack as status "0" or "1"
 * with the videoId. The retry button broadcasts a reupload request locally and switches back to
 * the uploading panel.
 */
package com.taobao.taopai.business.weex;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

public class TaopaiWeexUploadProgressView extends WXComponent<View> implements UploadProgressListener {

    /**
     * Compared with each event's mLocalVideoPath and sent as the extra of the reupload broadcast;
     * null until the prop is set.
     */
    private String taskKey;
    private final ProgressListenerHost host;
    private View root;
    private View retry;
    private ProgressBar progressBar;
    private TextView percent;
    private TextView status;
    /**
     * Null until JS calls uploadCallBack; while null, results are shown but not reported.
     */
    private JSCallback callback;
    private View llRetryRoot;
    private View llUploadingRoot;

    public TaopaiWeexUploadProgressView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        // The instance context must be a ProgressListenerHost, or construction throws
        // ClassCastException. The component takes the host's task updates from here on.
        host = (ProgressListenerHost) instance.getContext();
        host.addProgressListener(this);
    }

    @Override
    public View initComponentHostView(@NonNull Context context) {
        // update and doUpdateViewState dereference the views found here, so they rely on this
        // having run first.
        root = LayoutInflater.from(context).inflate(R.layout.taopai_weex_upload_progress, null);
        llUploadingRoot = root.findViewById(R.id.ll_uploading_root);
        llRetryRoot = root.findViewById(R.id.ll_retry);
        retry = root.findViewById(R.id.tv_retry);
        progressBar = (ProgressBar) root.findViewById(R.id.pb);
        percent = (TextView) root.findViewById(R.id.tv_percent);
        status = (TextView) root.findViewById(R.id.tv_status);
        // Status 1 falls to the default case, so the component starts on the uploading panel.
        doUpdateViewState(1);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent through LocalBroadcastManager, so only receivers registered with it in this
                // process see it; the panel flips back to uploading at once, before any new
                // progress event arrives.
                Intent intent = new Intent("com.taobao.android.taopai.broadcast.reupload");
                intent.putExtra("taskKey", taskKey);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                llRetryRoot.setVisibility(View.GONE);
                llUploadingRoot.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }

    @WXComponentProp(name = "taskKey")
    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    @JSMethod(uiThread = false)
    public void uploadCallBack(JSCallback callback) {
        this.callback = callback;
    }


    /**
     * For example, progress 45 with status 1 shows "45%", fills the bar to 45 and keeps the
     * uploading text; progress 100 with status 1 hides the whole component and reports status "1".
     */
    public void update(TaskModel event) {
        percent.setText(event.progress + "%");
        progressBar.setProgress(event.progress);
        doUpdateViewState(event.status);
        // Status 3 shows the retry panel yet reports status "0" with the videoId; event.video is
        // non-null when this is reached through progress.
        if (event.status == 3) {
            if (callback != null) {
                HashMap<Object, Object> map = new HashMap<>();
                map.put("status", "0");
                map.put("videoId", event.video.videoId);
                callback.invoke(map);
            }
        } else if (event.status == 4) {
            // the retry view is already shown by doUpdateViewState
        } else {
            status.setTextColor(status.getResources().getColor(R.color.taopai_gray_9));
            if (event.progress == 0) {
                status.setText(R.string.tp_uploading);
            } else {
                if (event.progress < 100) {
                    status.setText(R.string.tp_uploading);
                } else {
                    root.setVisibility(View.GONE);
                    if (callback != null) {
                        HashMap<Object, Object> map = new HashMap<>();
                        map.put("status", "1");
                        map.put("videoId", event.video.videoId);
                        callback.invoke(map);
                    }
                }
            }
        }
    }

    /**
     * Statuses 3 and 4 both show the retry panel; every other value shows the uploading panel.
     */
    private void doUpdateViewState(int uploadStatus) {
        switch (uploadStatus) {
            case 3:
                llRetryRoot.setVisibility(View.VISIBLE);
                llUploadingRoot.setVisibility(View.GONE);
                break;
            case 4:
                llRetryRoot.setVisibility(View.VISIBLE);
                llUploadingRoot.setVisibility(View.GONE);
                break;
            default:
                llRetryRoot.setVisibility(View.GONE);
                llUploadingRoot.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void progress(TaskModel event) {
        // TextUtils.equals treats two nulls as equal, so a component without a taskKey accepts
        // events whose mLocalVideoPath is null.
        if (event != null && event.video != null && TextUtils.equals(taskKey, event.video.mLocalVideoPath)) {
            update(event);
        }
    }


}
