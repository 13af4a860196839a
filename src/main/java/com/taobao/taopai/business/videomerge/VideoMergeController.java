/*
 * Drives one merge from a launching Intent and publishes its state by local broadcast. startMerge
 * builds the session components and session from the Intent, copies the entry URI's query
 * parameters into the session, and hands everything to VideoMergeController2. That engine reports
 * back through the VideoMergeListener methods. These broadcast an Intent with action video_merge
 * and a merge_state extra. On success or failure they also record state and output path in static
 * fields, then call MergeCallback.onFinished.
 */
package com.taobao.taopai.business.videomerge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.DefaultTrackerFactory;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频合成控制，通过本地广播通知合成状态
 */
public class VideoMergeController implements VideoMergeListener {

    public static volatile transient IpChange $ipChange;
    /**
     * 视频合成状态
     */
    @VideoMergeState
    private static int state = 1;

    /**
     * 视频合成输出路径
     */
    private static String outputPath;

    private final Context context;

    /**
     * The engine is created once per controller; startMerge and cancel both delegate to it.
     */
    private final VideoMergeController2 engine;

    /**
     * Told when the merge ends, from either onSuccess or onFailure.
     */
    private final MergeCallback callback;

    public VideoMergeController(Context context, MergeCallback callback) {
        this.context = context;
        this.callback = callback;
        this.engine = VideoMergeController2.create(context);
    }

    public void startMerge(Intent params) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Intent;)V", new Object[]{this, params});
            return;
        }

        // A null Intent is reported through onFailure, so listeners still get a state 0 broadcast
        // and the callback still fires.
        if (null == params) {
            onFailure(new IllegalArgumentException("intent is null"));
            return;
        }

        // Resets the state before a new run; the field is static, so every controller in the
        // process shares it.
        state = 1;
        SessionComponents components = SessionFactory.create(context, params, (Bundle) null);
        // The entry parameters come from the taopai_enter_param extra. applyQueryParams reads
        // their uri field without a null check, so the Intent is expected to carry this extra.
        final TaopaiParams taopaiParams = (TaopaiParams) params.getSerializableExtra("taopai_enter_param");
        components.setTrackerFactory(new DefaultTrackerFactory(taopaiParams));
        final Session session = components.getSession();
        applyQueryParams(session, taopaiParams);
        engine.start(components, session, taopaiParams, this);

    }

    public void cancel() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        engine.cancel();
    }

    @Override
    public void onProgress(float percent) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(F)V", new Object[]{this, percent});
            return;
        }
        // Progress broadcasts carry state 2 and the fraction under merge_progress. Unlike success
        // and failure, they leave the static state unchanged.
        Intent intent = buildIntent(2);
        intent.putExtra("merge_progress", percent);
        broadcast(intent);
    }

    @Override
    public void onSuccess(String outputPath) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, outputPath});
            return;
        }

        // 记录合成状态与输出路径
        state = 4;
        // Kept static so the last output path remains readable after this controller is gone;
        // state 4 marks success.
        VideoMergeController.outputPath = outputPath;
        Intent intent = buildIntent(4);
        intent.putExtra("output_path", outputPath);
        broadcast(intent);

        callback.onFinished();
    }

    @Override
    public void onFailure(Exception e) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Exception;)V", new Object[]{this, e});
            return;
        }
        // State 0 marks failure; the broadcast carries the exception message under err_msg, which
        // may be null.
        state = 0;
        Intent intent = buildIntent(0);
        intent.putExtra("err_msg", e.getMessage());
        broadcast(intent);

        callback.onFinished();
    }

    private Intent buildIntent(@VideoMergeState int state) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Intent) $ipChange.ipc$dispatch("a.(I)Landroid/content/Intent;", new Object[]{this, state});
        }
        // Every status broadcast uses action video_merge with the state code under merge_state, so
        // receivers filter on that action and branch on the code.
        Intent intent = new Intent();
        intent.setAction("video_merge");
        intent.putExtra("merge_state", state);
        return intent;
    }

    private void broadcast(Intent intent) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void applyQueryParams(Session session, TaopaiParams taopaiParams) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, session, taopaiParams});
            return;
        }
        // With an empty uri the session's params are left untouched. Otherwise each query name
        // maps to its first value, e.g. a uri ending ?a=1&b=2 gives {a=1, b=2}, and a repeated
        // name keeps only its first value.
        if (!TextUtils.isEmpty(taopaiParams.uri)) {
            Uri uri = Uri.parse(taopaiParams.uri);
            Map<String, String> params = new HashMap<>();
            for (String param : uri.getQueryParameterNames()) {
                params.put(param, uri.getQueryParameter(param));
            }
            session.setParams(params);
        }
    }

    /**
     * Called after the final success or failure broadcast has been sent.
     */
    interface MergeCallback {
        void onFinished();
    }

}
