/*
 * Receives events from a signalling transport on behalf of the engine. Incoming data is handed to
 * ArtcTaskExecutor, and on that task the argument map is serialised to JSON and passed with the
 * payload to the native onSignalRecv. Connect, disconnect and send-error events are only logged,
 * and responses are ignored. ArtcSignalChannel creates a new instance each time a non-null
 * transmit handler is registered.
 */
package com.taobao.artc.signal;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.artc.api.ArtcSignalRxHander;
import com.taobao.artc.utils.ArtcLog;
import com.taobao.artc.utils.ArtcTaskExecutor;
import com.taobao.artc.utils.ArtcTraceLog;

import java.util.HashMap;
import java.util.Map;

public class ArtcSignalRxImpl extends ArtcSignalRxHander {
    public static transient volatile IpChange $ipChange;

    /**
     * Tag for every log line from this class, although its text names the engine rather than this
     * receiver.
     */
    public final String TAG = "ArtcEngineImpl";

    /**
     * when data was received.
     */
    @Override
    public void onData(final String dataId, final byte[] data, final Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/String;[BLjava/util/Map;)V",
                    new Object[]{this, dataId, data, args});
            return;
        }

        // The parameters are final so that the queued Runnable can still read them after onData
        // returns. The JSON conversion and the native hand-off happen inside the task given to
        // ArtcTaskExecutor.
        execute(new Runnable() {
            // Each anonymous Runnable has its own IpChange field, separate from the class's static
            // one, and run() checks it first.
            public transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                Map<String, String> arg = args;
                // When the transport supplies no arguments, a new map holding only the data id is
                // built so that native code still receives it. When args is present, dataId is not
                // added to it.
                if (arg == null) {
                    arg = new HashMap<>();
                    arg.put("dataId", dataId);
                }
                ArtcLog.e(TAG, "onData begin, dataId: " + dataId + ", arg: " + arg);
                ArtcTraceLog.d("onData begin, dataId: " + dataId + ", arg: " + arg);

                // For example, args null with dataId "d1" gives argsStr {"dataId":"d1"}.
                String argsStr = JSON.toJSONString(arg);

                /**
                 * send data to native C++
                 */
                onSignalRecv(data, argsStr);

                ArtcLog.i(TAG, "onData end");
            }
        });
    }


    /**
     * when channel was connected.
     */
    @Override
    public void onConnected(Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConnected.(Ljava/util/Map;)V", new Object[]{this, args});
            return;
        }

        ArtcLog.i(TAG, "onConnected, args: " + args);
    }

    /**
     * when channel was disconnected.
     */
    @Override
    public void onDisconnected(Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDisconnected.(Ljava/util/Map;)V", new Object[]{this, args});
            return;
        }

        ArtcLog.e(TAG, "onDisconnected, args: " + args);
        ArtcTraceLog.d("onDisconnected, args: " + args);
    }

    /**
     * when send data failed.
     */
    @Override
    public void onSendError(String dataId, int errorCode, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSendError.(Ljava/lang/String;ILjava/util/Map;)V",
                    new Object[]{this, dataId, new Integer(errorCode), args});
            return;
        }

        ArtcLog.e(TAG, "onSendError, dataId: " + dataId + ", errorCode: " + errorCode + ", args: " + args);
        ArtcTraceLog.d("onSendError, dataId: " + dataId + ", errorCode: " + errorCode + ", args: " + args);
    }


    /**
     * Responses are ignored: apart from the dispatch check, the body has no statements.
     */
    @Override
    public void onResponse(String dataId, int errorCode, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResponse.(Ljava/lang/String;ILjava/util/Map;)V",
                    new Object[]{this, dataId, new Integer(errorCode), args});
            return;
        }

    }

    /**
     * Every task from onData is routed through here. When $ipChange is set, the task goes to
     * ipc$dispatch instead of ArtcTaskExecutor.
     */
    private static void execute(Runnable runable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{runable});
            return;
        }

        ArtcTaskExecutor.execute(runable);
    }

    /**
     * Like ArtcAccsChannel.ipc$super, it matches no name and always throws InstantReloadException
     * with the name, its hash and this class path.
     */
    public static Object ipc$super(ArtcSignalRxImpl impl, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/artc/signal/ArtcSignalRxImpl"));
    }

    //native method
    private native static void onSignalRecv(byte[] data, String argsStr);
}
