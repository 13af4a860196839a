/*
 * Defines a demo publish task whose data carries one string and whose work is four steps. Each
 * step logs that string, sleeps for a random time and then reports success or failure at random.
 * buildSteps registers the steps through addStep in the order First, Second, Third, Fourth;
 * running them is left to APublishTask. The four step classes differ only in name and take their
 * timing and success logic from RandomDelayStep. They are inner classes, so each reads the task's
 * data through DemoTask.this.getData().
 */
package com.taobao.android.publisher.service.export.ayscpublish.demo;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;

import java.io.Serializable;

import app.media.PublishLog;

public class DemoTask extends APublishTask<DemoTask.DemoData> {

    public static transient volatile IpChange $ipChange;

    /**
     * Serializable payload for the task. str starts as "0", and the activity's demo button
     * replaces it with a generated label.
     */
    public static class DemoData implements Serializable {

        public static transient volatile IpChange $ipChange;

        public String str = "0";
    }

    public DemoTask(DemoData data) {
        super(data);
    }

    @Override
    public void buildSteps() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The order of these addStep calls sets the order of the steps.
        addStep(new FirstStep());
        addStep(new SecondStep());
        addStep(new ThirdStep());
        addStep(new FourthStep());
    }

    public static Object ipc$super(DemoTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/service/export/ayscpublish/demo/DemoTask"));
    }

    @Override
    public String getTaskName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("w.()Ljava/lang/String;", new Object[]{this});
        }
        // A fixed name shared by every DemoTask, whatever its data.
        return "GroupDemo";
    }

    /**
     * Base class for the demo steps. A step's outcome depends only on chance and on these three
     * fields, never on the task's data.
     */
    public class RandomDelayStep extends APublishTask.BasePublishController {

        public static transient volatile IpChange $ipChange;

        /**
         * The delay is minDelayMillis plus up to maxRandomDelayMillis of random time; successRate
         * is the chance that execute returns true.
         */
        private long minDelayMillis = 300L;

        private long maxRandomDelayMillis = 2000L;

        private float successRate = 0.8F;

        public long getDelayMillis() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
            }
            // Math.random() lies in [0, 1), and the cast truncates the random part, so the delay
            // is 300 to 2299 ms. For example, a draw of 0.5 gives 300 + 1000 = 1300.
            return minDelayMillis + (int) (Math.random() * maxRandomDelayMillis);
        }

        public float getSuccessRate() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("e.()F", new Object[]{this})).floatValue();
            }
            return successRate;
        }

        // Waits a random delay, then succeeds with the configured probability.
        @Override
        public boolean execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            try {
                // Any Throwable from sleeping, such as an interrupt, is swallowed, and the step
                // goes on to its random outcome after a possibly shorter wait.
                Thread.sleep(getDelayMillis());
            } catch (Throwable e) {
            }
            // With successRate 0.8, a draw below 0.8 returns true, about 8 runs in 10; a draw of
            // 0.83, for example, fails the step.
            return Math.random() < getSuccessRate();
        }

        public static Object ipc$super(RandomDelayStep step, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/android/publisher/service/export/ayscpublish/demo/DemoTask$a"));
        }
    }

    /**
     * Logs the task's str, then runs RandomDelayStep.execute for the delay and outcome.
     */
    public class FirstStep extends RandomDelayStep {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            PublishLog.info("APublishTask", String.format("print %s", DemoTask.this.getData().str));
            return super.execute();
        }

        /**
         * Only one name hash is routed to super$execute, whose boolean is boxed for the dispatch
         * caller; any other name throws InstantReloadException.
         */
        public static Object ipc$super(FirstStep step, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != 90991724) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/service/export/ayscpublish/demo/DemoTask$b"));
            }
            boolean result = step.super$execute();
            return new Boolean(result);
        }

        /**
         * Exposes RandomDelayStep.execute without this class's override, for use by ipc$super.
         */
        private boolean super$execute() {
            return super.execute();
        }
    }

    /**
     * Same behaviour as FirstStep; only the class differs.
     */
    public class SecondStep extends RandomDelayStep {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            PublishLog.info("APublishTask", String.format("print %s", DemoTask.this.getData().str));
            return super.execute();
        }

        public static Object ipc$super(SecondStep step, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != 90991724) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/service/export/ayscpublish/demo/DemoTask$c"));
            }
            boolean result = step.super$execute();
            return new Boolean(result);
        }

        private boolean super$execute() {
            return super.execute();
        }
    }

    /**
     * Same behaviour as FirstStep; only the class differs.
     */
    public class ThirdStep extends RandomDelayStep {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            PublishLog.info("APublishTask", String.format("print %s", DemoTask.this.getData().str));
            return super.execute();
        }

        public static Object ipc$super(ThirdStep step, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != 90991724) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/service/export/ayscpublish/demo/DemoTask$d"));
            }
            boolean result = step.super$execute();
            return new Boolean(result);
        }

        private boolean super$execute() {
            return super.execute();
        }
    }

    /**
     * Same behaviour as FirstStep; only the class differs.
     */
    public class FourthStep extends RandomDelayStep {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            PublishLog.info("APublishTask", String.format("print %s", DemoTask.this.getData().str));
            return super.execute();
        }

        public static Object ipc$super(FourthStep step, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != 90991724) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/service/export/ayscpublish/demo/DemoTask$e"));
            }
            boolean result = step.super$execute();
            return new Boolean(result);
        }

        private boolean super$execute() {
            return super.execute();
        }
    }
}
