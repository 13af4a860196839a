/*
 * Holds four string values for one push event (task id, sequence id, push timestamp, device id)
 * and turns them into JSON. A caller gets a Builder from builder(), chains any of the four
 * setters, then calls build(), which hands the Builder to the constructor. The constructor reads
 * the Builder's private fields through its static accessors and stores "" for any value that is
 * null or empty. toJson then writes the four fields under snake_case keys. Most methods first
 * check a static $ipChange and, when it is set, return the dispatched result without running the
 * local body.
 */
package com.meizu.cloud.pushsdk.handler.report;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.meizu.cloud.pushsdk.common.json.JsonObject;

public class PushStatInfo {
    // Hot-patch hook; when set, calls are dispatched through it instead of the local body.
    public static transient volatile IpChange $ipChange;
    /**
     * Public and mutable. An instance made from a Builder never holds null here, but the
     * no-argument constructor leaves all four fields null.
     */
    public String taskId;
    public String seqId;
    public String pushTimestamp;
    public String deviceId;
    public PushStatInfo(Builder builder) {
        // TextUtils.isEmpty treats null and "" alike, so a value never set on the Builder becomes
        // "". For example, a builder with only setTaskId("t1") yields taskId "t1" and the other
        // three "".
        this.taskId = !TextUtils.isEmpty(Builder.getTaskId(builder)) ? Builder.getTaskId(builder) : "";
        this.seqId = !TextUtils.isEmpty(Builder.getSeqId(builder)) ? Builder.getSeqId(builder) : "";
        this.pushTimestamp = !TextUtils.isEmpty(Builder.getPushTimestamp(builder)) ? Builder.getPushTimestamp(builder) : "";
        this.deviceId = !TextUtils.isEmpty(Builder.getDeviceId(builder)) ? Builder.getDeviceId(builder) : "";
    }
    /**
     * Consults the outer class's $ipChange, not the Builder's own hook.
     */
    public static Builder builder() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Builder) change.ipc$dispatch("a.()Lcom/meizu/cloud/pushsdk/handler/a/b/d$a;", new Object[0]);
        }
        return new Builder();
    }
    /**
     * Skips the empty-string defaulting, so every field stays null until assigned directly.
     */
    public PushStatInfo() {
    }
    /**
     * Stores values as given, null included. The empty-string default is applied only later, by
     * the PushStatInfo constructor.
     */
    public static class Builder {
        /**
         * A separate hook from the outer class's. The setters and build() check this one.
         */
        public static transient volatile IpChange $ipChange;
        private String taskId;
        private String seqId;
        private String pushTimestamp;
        private String deviceId;

        public Builder() {
        }

        /**
         * These static accessors bypass the hook. They exist so the outer constructor can read the
         * private fields.
         */
        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }

        public static String getSeqId(Builder builder) {
            return builder.seqId;
        }

        public static String getPushTimestamp(Builder builder) {
            return builder.pushTimestamp;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        /**
         * Returns the same builder for chaining. Calling a setter again overwrites the earlier
         * value.
         */
        public Builder setTaskId(String taskId) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/meizu/cloud/pushsdk/handler/a/b/d$a;",
                        new Object[]{this, taskId});
            }
            this.taskId = taskId;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current values. Setter calls made
         * afterwards do not change instances already built.
         */
        public PushStatInfo build() {
            IpChange change = $ipChange;
            if (change != null) {
                return (PushStatInfo) change.ipc$dispatch("a.()Lcom/meizu/cloud/pushsdk/handler/a/b/d;", new Object[]{this});
            }
            return new PushStatInfo(this);
        }

        public Builder setSeqId(String seqId) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("b.(Ljava/lang/String;)Lcom/meizu/cloud/pushsdk/handler/a/b/d$a;",
                        new Object[]{this, seqId});
            }
            this.seqId = seqId;
            return this;
        }

        public Builder setPushTimestamp(String pushTimestamp) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("c.(Ljava/lang/String;)Lcom/meizu/cloud/pushsdk/handler/a/b/d$a;",
                        new Object[]{this, pushTimestamp});
            }
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("d.(Ljava/lang/String;)Lcom/meizu/cloud/pushsdk/handler/a/b/d$a;",
                        new Object[]{this, deviceId});
            }
            this.deviceId = deviceId;
            return this;
        }
    }


    /**
     * For a builder-made instance, every key gets a string, possibly empty. For example, with only
     * taskId "t1" set, task_id maps to "t1" and seq_id, push_timestamp and device_id each map to
     * "".
     */
    public String toJson() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("task_id", taskId);
        jsonObject.put("seq_id", seqId);
        jsonObject.put("push_timestamp", pushTimestamp);
        jsonObject.put("device_id", deviceId);
        return jsonObject.toString();
    }

    /**
     * This getter and the three below return the field directly unless the outer hook is set.
     */
    public String getTaskId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return taskId;
    }

    public String getSeqId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return seqId;
    }

    public String getPushTimestamp() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return pushTimestamp;
    }

    public String getDeviceId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        return deviceId;
    }
}
