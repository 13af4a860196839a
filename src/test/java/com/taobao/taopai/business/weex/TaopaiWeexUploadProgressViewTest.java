package com.taobao.taopai.business.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upload progress component, in a page whose host hands it the upload tasks' updates. */
@RunWith(RobolectricTestRunner.class)
public class TaopaiWeexUploadProgressViewTest {

    /** A page host as the upload manager screen is: it keeps the listeners and tells each task update. */
    public static class HostActivity extends Activity implements ProgressListenerHost {
        final List<UploadProgressListener> listeners = new ArrayList<>();

        @Override
        public void addProgressListener(UploadProgressListener listener) {
            listeners.add(listener);
        }

        void tell(TaskModel task) {
            for (UploadProgressListener listener : listeners) {
                listener.progress(task);
            }
        }
    }

    private static TaskModel task(String path, int progress, int status) {
        ShareVideoInfo video = new ShareVideoInfo();
        video.mLocalVideoPath = path;
        video.videoId = "v-" + path;
        TaskModel task = new TaskModel(1, video, null);
        task.progress = progress;
        task.status = status;
        return task;
    }

    @Test
    public void theComponentFollowsItsTaskUntilUploadedOrFailed() {
        HostActivity page = Robolectric.buildActivity(HostActivity.class).setup().get();
        TaopaiWeexUploadProgressView component = new TaopaiWeexUploadProgressView(new WXSDKInstance(page), null, new BasicComponentData());
        assertEquals(1, page.listeners.size());
        View root = component.getHostView();
        component.setTaskKey("/video/a.mp4");
        List<Object> reports = new ArrayList<>();
        component.uploadCallBack(new JSCallback() {
            @Override
            public void invoke(Object data) {
                reports.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                reports.add(data);
            }
        });

        page.tell(task("/video/other.mp4", 70, 1));
        page.tell(task("/video/a.mp4", 40, 1));
        assertEquals("40%", ((TextView) root.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals(40, ((ProgressBar) root.findViewById(R.id.pb)).getProgress());
        assertEquals(page.getString(R.string.tp_uploading), ((TextView) root.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.ll_retry).getVisibility());

        // a failure shows the retry row and reports status 0
        page.tell(task("/video/a.mp4", 40, 3));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_retry).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_uploading_root).getVisibility());
        assertEquals("0", ((Map<?, ?>) reports.get(0)).get("status"));

        // retry asks the upload manager to send the task again
        List<String> reuploads = new ArrayList<>();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reuploads.add(intent.getStringExtra("taskKey"));
            }
        }, new IntentFilter("com.taobao.android.taopai.broadcast.reupload"));
        root.findViewById(R.id.tv_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/video/a.mp4", reuploads.get(0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_uploading_root).getVisibility());

        // done: the component hides and reports the uploaded video
        page.tell(task("/video/a.mp4", 100, 2));
        assertEquals(View.GONE, root.getVisibility());
        assertEquals("1", ((Map<?, ?>) reports.get(1)).get("status"));
        assertEquals("v-/video/a.mp4", ((Map<?, ?>) reports.get(1)).get("videoId"));
        assertTrue(reports.size() == 2);
    }
}
