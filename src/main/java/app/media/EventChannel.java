package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;

/**
 * A named channel between the app's pages: post sends a message (as JSON text) to every page
 * listening on the same channel name in this process, the callback among them.
 */
public class EventChannel {
    public static final String ACTION_PREFIX = "app.media.EventChannel.";
    public static final String EXTRA_MESSAGE = "message";

    private final Context context;
    private final String channel;
    private BroadcastReceiver receiver;

    public EventChannel(Context context, String channel, final ChannelCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channel = channel;
        if (callback != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    callback.onMessage(EventChannel.this.channel, JSON.parse(intent.getStringExtra(EXTRA_MESSAGE)));
                }
            };
            LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, new IntentFilter(ACTION_PREFIX + channel));
        }
    }

    public void close() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public String getChannel() {
        return channel;
    }

    public void post(Object message) {
        Intent intent = new Intent(ACTION_PREFIX + channel);
        intent.putExtra(EXTRA_MESSAGE, JSON.toJSONString(message));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
