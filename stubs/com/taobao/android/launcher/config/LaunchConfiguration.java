// Stand-in for the launch framework's configuration (com.taobao.android.launcher.config).
package com.taobao.android.launcher.config;

import com.taobao.android.job.core.TaskDeffer;
import com.taobao.android.job.core.task.TaskTransformer;
import com.taobao.android.launcher.impl.LaunchDispatcher;

/**
 * What a launcher runs with: the job config, the dispatcher that runs its stages, the wrapper for
 * each job and the queue of deferred jobs.
 */
public class LaunchConfiguration {

    public final String name;
    public final TaskTransformer<String, Void> wrapper;
    public final LaunchDispatcher dispatcher;
    public final LaunchConfig2<String> config;
    public final TaskDeffer<String, Void> queue;

    private LaunchConfiguration(Builder b) {
        name = b.name;
        wrapper = b.wrapper;
        dispatcher = b.dispatcher;
        config = b.config;
        queue = b.queue;
    }

    public static class Builder {
        private final TaskTransformer<String, Void> wrapper;
        private final LaunchDispatcher dispatcher;
        private final LaunchConfig2<String> config;
        private String name;
        private TaskDeffer<String, Void> queue;

        public Builder(TaskTransformer<String, Void> wrapper, LaunchDispatcher dispatcher, LaunchConfig2<String> config) {
            this.wrapper = wrapper;
            this.dispatcher = dispatcher;
            this.config = config;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setQueue(TaskDeffer<String, Void> queue) {
            this.queue = queue;
            return this;
        }

        public LaunchConfiguration build() {
            return new LaunchConfiguration(this);
        }
    }
}
