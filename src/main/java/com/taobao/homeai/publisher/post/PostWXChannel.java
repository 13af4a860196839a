/*
 * Holds one lazily created EventChannel named "homeai.post", bound to the application context,
 * through which publish-flow status events are posted. getInstance uses double-checked locking on
 * the volatile instance field: the first caller constructs the channel, and later calls return the
 * same object. The EVENT_ constants are the status codes carried in events, and EventType
 * restricts int parameters to them at compile time only.
 */
package com.taobao.homeai.publisher.post;

import android.content.Context;
import android.support.annotation.IntDef;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.media.ChannelCallback;
import app.media.EventChannel;

/**
 * 发表流相关内容状态事件的通道（单例）
 * {@link NewPostDeleteUtil}
 */
public class PostWXChannel extends EventChannel {

    public static transient volatile IpChange $ipChange;
    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed channel.
     */
    private static volatile PostWXChannel instance;

    /**
     * NewPostDeleteUtil puts this group's delete value, 2, into the status field of its delete
     * events.
     */
    public static final int EVENT_POST_SUCCESS = 1;
    public static final int EVENT_POST_FAIL = -1;
    public static final int EVENT_POST_START = 0;
    public static final int EVENT_POST_DELETE = 2;

    /**
     * With SOURCE retention the annotation does not survive compilation; it only drives lint
     * checks on int arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            EVENT_POST_SUCCESS,
            EVENT_POST_FAIL,
            EVENT_POST_START,
            EVENT_POST_DELETE
    })
    public @interface EventType {
    }

    private PostWXChannel(Context context, String channel, ChannelCallback logger) {
        super(context, channel, logger);
    }

    public static PostWXChannel getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PostWXChannel)ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/publisher/post/PostWXChannel;", new Object[0]);
        }
        if (instance == null) {
            synchronized (PostWXChannel.class) {
                if (instance == null) {
                    // The application context is read once, on first use, and a null
                    // ChannelCallback is passed, so the channel is created without a logger.
                    instance = new PostWXChannel(AppGlobals.getApplication(), "homeai.post", null);
                }
            }
        }
        return instance;
    }

    /**
     * Always throws InstantReloadException, because no super method name is matched.
     */
    public static Object ipc$super(PostWXChannel postWXChannel, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/post/PostWXChannel"));
    }

}
